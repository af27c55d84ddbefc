/*
 * Gives every screen a toast and one reused progress dialog; each call is posted with
 * runOnUiThread, so all dialog work happens on the UI thread.
 */
package com.aliyun.iot.hs.ipcview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * Base of the app's screens. Its toast and progress dialog may be called from any thread.
 */
public class BaseActivity extends Activity {
    private ProgressDialog mProgressDialog;

    public void showToast(final String text) {
        runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }

    public void showProgressDialog() {
        runOnUiThread(() -> {
            // Built on the first show, then reused by every later show and dismiss.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
            }
            // A finishing activity's window is going away, so the dialog is not shown then.
            if (!isFinishing()) {
                mProgressDialog.show();
            }
        });
    }

    public void dismissProgressDialog() {
        runOnUiThread(() -> {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        });
    }
}
