package com.example.diwalivideomaker.view;

import android.app.Activity;
import android.app.Dialog;

import com.example.diwalivideomaker.R;

/**
 * Loader shown while a video renders. It cannot be cancelled by the user, so dismiss() must close
 * it.
 */
public class CustomProgressDialog {

    private Dialog dialog;

    public void showCustomDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.loader);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
