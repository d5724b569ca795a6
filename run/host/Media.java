// The device's media tools for the run and the tests: Debian's ffprobe reads durations, ffmpeg takes
// frames and makes the sample media (templates, photos, clips, songs) that a phone would hold.
package host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Media {

    private static final Map<String, Long> durations = new ConcurrentHashMap<>();

    /** Duration in ms of a file or http URL, 0 when ffprobe cannot read it. */
    public static long durationMs(String source) {
        String key = source + "@" + new File(source).lastModified();
        return durations.computeIfAbsent(key, k -> {
            try {
                String out = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", source).trim();
                return (long) (Double.parseDouble(out) * 1000);
            } catch (Exception e) {
                return 0L;
            }
        });
    }

    /** A frame of a video at the given time, decoded as an Android bitmap; null when ffmpeg fails. */
    public static Bitmap frame(String source, long timeUs) {
        try {
            File png = File.createTempFile("frame", ".png");
            run("ffmpeg", "-y", "-v", "error", "-ss", String.valueOf(Math.max(0, timeUs) / 1e6), "-i", source,
                    "-frames:v", "1", png.getPath());
            Bitmap bitmap = BitmapFactory.decodeFile(png.getPath());
            png.delete();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static void image(File out, String color) throws IOException {
        ffmpeg("-f", "lavfi", "-i", "color=c=" + color + ":s=480x640", "-vf",
                "drawbox=x=120:y=200:w=240:h=240:color=white@0.8:t=fill", "-frames:v", "1", out.getPath());
    }

    /** A template: black background (keyed out by the render) with a coloured frame, and audio. */
    public static void template(File out, String color, int seconds) throws IOException {
        ffmpeg("-f", "lavfi", "-i", "color=c=black:s=720x1280:r=25:d=" + seconds, "-f", "lavfi", "-i",
                "sine=f=523:d=" + seconds, "-vf", "drawbox=x=0:y=0:w=720:h=1280:color=" + color + ":t=40",
                "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", out.getPath());
    }

    public static void clip(File out, int seconds) throws IOException {
        ffmpeg("-f", "lavfi", "-i", "testsrc=s=360x640:r=25:d=" + seconds, "-f", "lavfi", "-i",
                "sine=f=330:d=" + seconds, "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                "-c:a", "aac", "-shortest", out.getPath());
    }

    public static void song(File out, int frequency, int seconds) throws IOException {
        ffmpeg("-f", "lavfi", "-i", "sine=f=" + frequency + ":d=" + seconds, "-c:a", "libmp3lame", out.getPath());
    }

    private static void ffmpeg(String... args) throws IOException {
        new File(args[args.length - 1]).getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        cmd.addAll(Arrays.asList(args));
        run(cmd.toArray(new String[0]));
    }

    static String run(String... cmd) throws IOException {
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
        // ffmpeg reads the app's http://ads.example/... URLs through the run's proxy, like the JVM.
        String port = System.getProperty("http.proxyPort");
        if (port != null) pb.environment().put("http_proxy", "http://127.0.0.1:" + port);
        Process p = pb.start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (p.waitFor() != 0) throw new IOException(String.join(" ", cmd) + " failed:\n" + out);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return out;
    }
}
