// The device around the app for the run and the tests: media on "storage", the MediaStore provider,
// media durations for MediaPlayer, the app's server stand-in with its sample templates, a main
// thread that is let run while background work finishes, started activities followed, screenshots.
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import appserver.AppServer;
import com.example.diwalivideomaker.activity.Roma_AddMusicActivity;
import com.example.diwalivideomaker.activity.Roma_VideoEditorActivity;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_Ads_Manage_Class;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_AppConstant;
import com.example.diwalivideomaker.utils.Constant;
import com.unity3d.ads.UnityAds;

import static org.robolectric.Shadows.shadowOf;

public class Device {

    public static final File SERVER_ROOT = new File("target/run/server");
    public static final File SAMPLES = new File("target/run/samples");
    public static final String[] TEMPLATES = {"diya.jpg", "rangoli.jpg"};
    public static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Media on storage, the MediaStore provider, ffprobe durations for MediaPlayer, the server. */
    public static void install() throws IOException {
        stack.clear();
        ShadowLog.stream = System.out;
        // The first file decode sets up the native runtime's JNI class cache; doing it here, on the
        // main thread, keeps the app's decoding threads from racing to set it up.
        BitmapFactory.decodeFile("stubs/data/Ads/icons/app1.png");
        makeSamples();
        File storage = Environment.getExternalStorageDirectory();
        copy(new File(SAMPLES, "media").toPath(), storage.toPath());
        MediaStoreProvider.root = storage;
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(
                (int) Media.durationMs(ReflectionHelpers.getField(dataSource, "dataSource")), 0));
        // A call in the wrong state reports an error, as a device's player does, instead of failing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        copy(new File("stubs/data").toPath(), SERVER_ROOT.toPath());
        copy(new File(SAMPLES, "Video").toPath(), new File(SERVER_ROOT, "Video").toPath());
        AppServer.start(SERVER_ROOT);
        freshProcess();
    }

    /** Robolectric keeps classes loaded between tests: clear the static state a new process would not have. */
    private static void freshProcess() {
        Screenc_AppConstant.AdsPriority = -1;
        Screenc_AppConstant.IdentifyActivity = "";
        Screenc_AppConstant.appManageModelArrayList.clear();
        Screenc_AppConstant.adsCurrentAcitvity = null;
        Screenc_Ads_Manage_Class.googleFullscreen = null;
        Screenc_Ads_Manage_Class.facebookFullscren = null;
        Screenc_Ads_Manage_Class.nativeAd = null;
        Constant.videothumblist.clear();
        Constant.videoid = Constant.thumbhalf = Constant.videohalf = Constant.videorufhalf = Constant.VideoMainUrl = null;
        Constant.dialog = null;
        Roma_AddMusicActivity.selectedImageModelsdata = new ArrayList<>();
        Roma_AddMusicActivity.audioname = null;
        Roma_VideoEditorActivity.selectedImageModels = new ArrayList<>();
        Roma_VideoEditorActivity.videoEditorActivity = null;
        ((List<?>) ReflectionHelpers.getStaticField(UnityAds.class, "listeners")).clear();
    }

    /** Made once per build folder: templates for the server, and a phone's photos, clip and songs. */
    private static synchronized void makeSamples() throws IOException {
        if (new File(SAMPLES, "done").exists()) return;
        String[] colors = {"0xFF9800", "0xE91E63"};
        for (int i = 0; i < TEMPLATES.length; i++) {
            String name = TEMPLATES[i].replace(".jpg", "");
            Media.template(new File(SAMPLES, "Video/template/" + name + ".mp4"), colors[i], 3);
            File preview = new File(SAMPLES, "Video/preview/" + name + ".mp4");
            preview.getParentFile().mkdirs();
            Files.copy(new File(SAMPLES, "Video/template/" + name + ".mp4").toPath(), preview.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Media.image(new File(SAMPLES, "Video/thumb/" + TEMPLATES[i]), colors[i]);
        }
        Media.image(new File(SAMPLES, "media/DCIM/photo1.jpg"), "0x3F51B5");
        Media.image(new File(SAMPLES, "media/DCIM/photo2.jpg"), "0x009688");
        Media.clip(new File(SAMPLES, "media/Movies/clip1.mp4"), 5);
        Media.song(new File(SAMPLES, "media/Music/song1.mp3"), 440, 10);
        Media.song(new File(SAMPLES, "media/Music/song2.mp3"), 660, 8);
        new File(SAMPLES, "done").createNewFile();
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Lets the main thread run (and its clock move) until the condition holds; false on time-out. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the next activity the app asked for, as Android would; null when there is none. */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        try {
            return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start an activity, then starts it. */
    public static Activity awaitNext(long timeoutMs) {
        Activity[] next = new Activity[1];
        waitFor(() -> (next[0] = follow()) != null, timeoutMs);
        return next[0];
    }

    /** Destroys finished activities and brings the one below back, as Android would. */
    public static Activity top() {
        boolean resume = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                resume |= i == stack.size() - 1;
                stack.remove(i).pause().stop().destroy();
            }
        }
        if (stack.isEmpty()) return null;
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        if (resume) top.restart().resume();
        return top.get();
    }

    /** Draws the activity's window, and the dialog showing over it, into a PNG. */
    public static File screenshot(Activity activity, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File("target/run/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
