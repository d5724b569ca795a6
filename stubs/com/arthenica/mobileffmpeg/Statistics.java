// Stand-in for mobile-ffmpeg's Statistics (com.arthenica:mobile-ffmpeg): one ffmpeg progress line.
package com.arthenica.mobileffmpeg;

public class Statistics {

    private final int videoFrameNumber;
    private final int time;

    Statistics(int videoFrameNumber, int time) {
        this.videoFrameNumber = videoFrameNumber;
        this.time = time;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    /** Position in the output, in milliseconds. */
    public int getTime() {
        return time;
    }
}
