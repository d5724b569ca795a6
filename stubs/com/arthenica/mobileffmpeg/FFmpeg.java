// Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica:mobile-ffmpeg): runs the system `ffmpeg` binary
// with the given arguments.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the ffmpeg program found on the PATH as a child process instead of the bundled native
 * library; stdout and stderr are merged into Config's last output, and a process that cannot start
 * returns 1.
 */
public class FFmpeg {

    private static final Pattern FRAME = Pattern.compile("frame=\\s*(\\d+)");
    private static final Pattern TIME = Pattern.compile("time=\\s*(\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static final AtomicLong nextExecutionId = new AtomicLong(3000);

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.redirectErrorStream(true);
        // ffmpeg reads commands from stdin; with /dev/null it never waits there.
        builder.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
        StringBuilder output = new StringBuilder();
        Process process = null;
        try {
            process = builder.start();
            // Progress lines end in '\r', other lines in '\n'.
            Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                output.append((char) c);
                if (c == '\r' || c == '\n') {
                    reportStatistics(line.toString());
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            int rc = process.waitFor();
            Config.lastCommandOutput = output.toString();
            return rc;
        } catch (InterruptedException e) {
            process.destroy();
            Config.lastCommandOutput = output.toString();
            return Config.RETURN_CODE_CANCEL;
        } catch (IOException e) {
            Log.e(Config.TAG, "ffmpeg failed to run", e);
            Config.lastCommandOutput = output + e.toString();
            return 1;
        }
    }

    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = nextExecutionId.getAndIncrement();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int rc = execute(arguments);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.apply(executionId, rc);
                    }
                });
            }
        }).start();
        return executionId;
    }

    private static void reportStatistics(String line) {
        StatisticsCallback callback = Config.statisticsCallback;
        Matcher time = TIME.matcher(line);
        if (callback == null || !time.find()) {
            return;
        }
        // Only frame and time are read, with the fraction cut or padded to three digits:
        // time=00:01:02.5 gives 62500 ms.
        String fraction = (time.group(4) + "00").substring(0, 3);
        int ms = ((Integer.parseInt(time.group(1)) * 60 + Integer.parseInt(time.group(2))) * 60
                + Integer.parseInt(time.group(3))) * 1000 + Integer.parseInt(fraction);
        Matcher frame = FRAME.matcher(line);
        callback.apply(new Statistics(frame.find() ? Integer.parseInt(frame.group(1)) : 0, ms));
    }
}
