// Stand-in for mobile-ffmpeg's StatisticsCallback (com.arthenica:mobile-ffmpeg): progress of a run.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {

    void apply(Statistics statistics);
}
