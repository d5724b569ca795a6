// Stand-in for the support library's AppCompatActivity, which the video player library (JzvdStd) looks
// for to hide the action bar in fullscreen; the app's activities are plain Activities without one.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return null;
    }
}
