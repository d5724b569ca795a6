// The device's MediaMetadataRetriever for the run and the tests: Robolectric knows no media, so
// durations are read with ffprobe and frames taken with ffmpeg from the real files.
package host;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Registered as the MediaMetadataRetriever shadow; it keeps the source string given to
 * setDataSource and answers duration and frame requests from that file through Media's ffprobe and
 * ffmpeg calls.
 */
@Implements(MediaMetadataRetriever.class)
public class FfprobeMetadataRetriever extends ShadowMediaMetadataRetriever {

    private String source;

    @Override
    public void setDataSource(DataSource dataSource) {
        super.setDataSource(dataSource);
        source = ReflectionHelpers.getField(dataSource, "dataSource");
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        if (keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION) {
            long ms = Media.durationMs(path());
            // A duration of 0 from Media means ffprobe could not read the file, and it is returned
            // as null; other keys fall back to the base shadow.
            return ms > 0 ? String.valueOf(ms) : null;
        }
        return super.extractMetadata(keyCode);
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        return Media.frame(path(), timeUs);
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime() {
        return Media.frame(path(), 0);
    }

    private String path() {
        return source.startsWith("file://") ? source.substring(7) : source;
    }
}
