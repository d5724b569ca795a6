/*
 * Follows music through the editor. Add music opens Roma_AddMusicActivity; choosing a song and
 * saving trims it and muxes it into the video off the main thread, and a new editor opens with the
 * result. The tests check playback across pause and resume, that deleting music restores the
 * earlier video path, that a gallery clip survives the round trip, and that saving with no song is
 * refused. Output files are measured with Media.durationMs and probed with ffprobe, which must be
 * on the host's PATH.
 */
package com.example.diwalivideomaker;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.diwalivideomaker.activity.Roma_AddMusicActivity;
import com.example.diwalivideomaker.activity.Roma_VideoEditorActivity;
import com.example.diwalivideomaker.imagepicker.models.ImageModel;
import com.example.diwalivideomaker.utils.Constant;
import com.example.diwalivideomaker.view.VideoSliceSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import host.Device;
import host.Media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    /**
     * Used as both VIDEO_PATH and OLD_VIDEO_PATH, the path the editor returns to when music is
     * removed.
     */
    private final String template = new File(Device.SAMPLES, "Video/template/diya.mp4").getAbsolutePath();

    private static String sd(String path) {
        // Resolves a path against Robolectric's external storage, where Device.install places the
        // sample media.
        return new File(Environment.getExternalStorageDirectory(), path).getPath();
    }

    @Before
    public void setUp() throws Exception {
        Device.install();
        // As the dashboard leaves them when the template is chosen.
        Constant.videoid = "diya.jpg";
        Constant.videohalf = "http://ads.example/Video/preview/";
    }

    /** The editor as the media picker opens it, with the given extras added. */
    private Activity editor(String... extras) {
        // One selected photo, passed under the "images" key as the picker would pass it.
        ArrayList<ImageModel> images = new ArrayList<>();
        images.add(new ImageModel(1, "photo1.jpg", sd("DCIM/photo1.jpg"), true));
        Intent intent = new Intent().putExtra(Constant.VIDEO_PATH, template).putExtra(Constant.OLD_VIDEO_PATH, template)
                .putParcelableArrayListExtra("images", images);
        // Extras are read as key and value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Device.launch(Roma_VideoEditorActivity.class, intent);
    }

    private static View row(Activity music, int i) {
        // Takes the recycler's first child as the container of rows and returns its i-th child, or
        // null when that row is not laid out yet.
        return ((ViewGroup) ((ViewGroup) music.findViewById(R.id.audio_recyclerview)).getChildAt(0)).getChildAt(i);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String streams(String file) throws Exception {
        // Asks ffprobe for the codec type of each stream, one per line, so a muxed file lists both
        // "video" and "audio".
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", file)
                .redirectErrorStream(true).start();
        // Reading all the output before waitFor keeps the child process from blocking on a full
        // pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }

    @Test
    public void addMusicOpensTheMusicScreenAndDeleteMusicFallsBackToTheTemplate() {
        Activity editor = editor();
        editor.findViewById(R.id.imgaddmusic).performClick();
        Activity music = Device.awaitNext(5000);
        assertTrue(music instanceof Roma_AddMusicActivity);
        assertEquals(template, music.getIntent().getStringExtra(Constant.VIDEO_PATH));
        assertEquals(template, music.getIntent().getStringExtra(Constant.OLD_VIDEO_PATH));

        // An editor opened as it is after a music round trip, with a muxed video and its audio
        // path.
        Roma_VideoEditorActivity withMusic = (Roma_VideoEditorActivity) editor(Constant.VIDEO_PATH, sd("muxed.mp4"),
                Constant.Audio_Path, sd("Music/song1.mp3"));
        View row = withMusic.findViewById(R.id.linmusic);
        assertEquals(View.VISIBLE, row.getVisibility());
        // musicPlayer is private, so it is read by reflection.
        MediaPlayer song = ReflectionHelpers.getField(withMusic, "musicPlayer");
        assertTrue(song.isPlaying());
        // Leaving the screen pauses the music; coming back plays it again.
        ActivityController<?> screen = Device.stack.get(Device.stack.size() - 1);
        screen.pause();
        assertFalse(song.isPlaying());
        screen.resume();
        assertTrue(song.isPlaying());
        withMusic.findViewById(R.id.imgdeletemusic).performClick();
        assertEquals(View.GONE, row.getVisibility());
        // Deleting music releases the player, leaving it in END, and resets videoPath to the
        // template.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(song).getState());
        assertEquals(template, withMusic.videoPath);
    }

    @Test
    public void aTappedSongIsTrimmedAndMuxedIntoTheVideo() throws Exception {
        Activity editor = editor();
        editor.findViewById(R.id.imgaddmusic).performClick();
        Activity music = Device.awaitNext(5000);
        // Waiting for row 1 makes sure both sample songs are listed.
        assertTrue(Device.waitFor(() -> row(music, 1) != null, 5000));
        assertEquals("song1", ((TextView) row(music, 0).findViewById(R.id.row_title)).getText().toString());
        assertEquals("song2", ((TextView) row(music, 1).findViewById(R.id.row_title)).getText().toString());
        // The album line shows the song's length: song2 lasts 8 s.
        assertEquals("00:08", ((TextView) row(music, 1).findViewById(R.id.row_album)).getText().toString());

        row(music, 1).findViewById(R.id.myaudio).performClick();
        VideoSliceSeekBar bar = music.findViewById(R.id.seek_bar);
        assertEquals(View.VISIBLE, music.findViewById(R.id.playerr_layout).getVisibility());
        assertEquals(0, bar.getLeftProgress());
        // The slice bar spans the whole song, from 0 to about 8000, within a tolerance of 100.
        assertEquals(8000, bar.getRightProgress(), 100);
        assertEquals("song2.mp3", text(music, R.id.song_name));
        assertEquals("00:08", text(music, R.id.current_time));
        assertEquals("00:00", text(music, R.id.total_time));
        assertEquals("song2.mp3", Roma_AddMusicActivity.audioname);

        music.findViewById(R.id.btn_save).performClick();
        // FFmpeg works off the main thread: with the trim under way the screen still shows its progress.
        assertTrue(Device.waitFor(() -> ReflectionHelpers.<String[]>getField(music, "complexCommand").length > 1, 10000));
        assertFalse(music.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Activity next = Device.awaitNext(60000);
        assertTrue(next instanceof Roma_VideoEditorActivity);
        // The old editor finishes when the new one opens.
        assertTrue(editor.isFinishing());
        String audio = next.getIntent().getStringExtra(Constant.Audio_Path);
        String video = next.getIntent().getStringExtra(Constant.VIDEO_PATH);
        assertEquals(template, next.getIntent().getStringExtra(Constant.OLD_VIDEO_PATH));
        // The song from 00:00:01 on, and the template with it as its sound track (the shorter sets the length).
        assertEquals(7000, Media.durationMs(audio), 200);
        assertEquals(3000, Media.durationMs(video), 200);
        // Passing the probe output as the message shows the streams when the check fails.
        assertTrue(streams(video), streams(video).contains("audio"));
        assertEquals("song2.mp3", text(next, R.id.row_title));
        // The trim read a copy, and the user's song is left whole.
        File song = new File(sd("Music/song2.mp3"));
        // An equal length shows the copy at DiwaliVideoMaker/SlowMotion/audio/audio.mp3 holds the
        // whole song.
        assertEquals(song.length(), new File(sd("DiwaliVideoMaker/SlowMotion/audio/audio.mp3")).length());
        assertEquals(8000, Media.durationMs(song.getPath()), 200);
        assertEquals(View.VISIBLE, next.findViewById(R.id.linmusic).getVisibility());
    }

    @Test
    public void aGalleryVideoKeepsItsClipThroughTheMusicRoundTrip() throws Exception {
        // As the trimmer opens the editor, with a clip whose name has a space in it.
        String clip = sd("Movies/clip 1.mp4");
        Files.copy(Paths.get(sd("Movies/clip1.mp4")), Paths.get(clip));
        // GALLERY_VIDEO marks the source as a gallery clip, and LOCAL_VIDEO_PATH and
        // LOCAL_VIDEO_PATH_out both name the clip.
        Activity editor = Device.launch(Roma_VideoEditorActivity.class, new Intent().putExtra(Constant.GALLERY_VIDEO, true)
                .putExtra(Constant.LOCAL_VIDEO_PATH, clip).putExtra(Constant.LOCAL_VIDEO_PATH_out, clip)
                .putExtra(Constant.VIDEO_PATH, template));
        editor.findViewById(R.id.imgaddmusic).performClick();
        Activity music = Device.awaitNext(5000);
        // The gallery flag reaches the music screen under a different key, GALLERY_VIDEO_one.
        assertTrue(music.getIntent().getBooleanExtra(Constant.GALLERY_VIDEO_one, false));
        assertEquals(clip, music.getIntent().getStringExtra(Constant.LOCAL_VIDEO_PATH_out));

        row(music, 0).findViewById(R.id.myaudio).performClick();
        music.findViewById(R.id.btn_save).performClick();
        Roma_VideoEditorActivity next = (Roma_VideoEditorActivity) Device.awaitNext(60000);
        assertTrue(next.getIntent().getBooleanExtra(Constant.GALLERY_VIDEO, false));
        assertEquals(clip, next.getIntent().getStringExtra(Constant.LOCAL_VIDEO_PATH_out));
        // The clip (5 s) with the song from 00:00:01 on (9 s).
        assertEquals(5000, Media.durationMs(next.videoPath), 200);
        next.findViewById(R.id.imgdeletemusic).performClick();
        // Deleting music here returns to the clip, not to the template.
        assertEquals(clip, next.videoPath);
    }

    @Test
    public void saveWithNothingPlayingAsksForASong() {
        // Opened first so the music screen sits above an editor, as when it is reached from Add
        // music.
        editor();
        Activity music = Device.launch(Roma_AddMusicActivity.class, new Intent().putExtra(Constant.VIDEO_PATH, template));
        music.findViewById(R.id.btn_save).performClick();
        assertEquals("Select Audio File.", ShadowToast.getTextOfLatestToast());
        // A null from Device.follow means no new screen was started.
        assertNull(Device.follow());
    }
}
