/*
 * Shared activity base that adds one reusable loading dialog per activity and a helper for
 * immersive navigation, and dismisses the dialog when the activity is destroyed.
 */
package com.cyvevel.pea.base;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BaseActivity extends SwipeBackActivity {

    private Dialog mLoadingDialog;

    public void showLoadingDialog() {
        // Created on first use and reused; it cannot be cancelled by back or outside taps, so only
        // dismissLoadingDialog closes it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCancelable(false);
        }
        // Repeated calls do nothing while it is showing, and nothing is shown once the activity is
        // finishing.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Hides the navigation bar until the user swipes it back in.
     */
    protected void hideBottomUIMenu() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still showing so its window does not outlive the activity.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
