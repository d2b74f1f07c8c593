/*
 * Fluent builder over a plain dialog. init must run first, since it inflates the layout and caches
 * the views that the setters write to.
 */
package com.cyvevel.pea.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvevel.pea.R;

/**
 * Customer service sheet: a title, a "sure" button (e.g. the QQ number) and a cancel button.
 */
public class LoginServiceCallDialog extends Dialog {
    private TextView tvTitle;
    private TextView btnSure;

    public LoginServiceCallDialog(Context context) {
        super(context);
    }

    public LoginServiceCallDialog init() {
        setContentView(R.layout.dialog_login_service_call);
        tvTitle = findViewById(R.id.tv_dialog_title);
        btnSure = findViewById(R.id.btn_dialog_sure);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> dismiss());
        return this;
    }

    /**
     * Calling a setter before init throws NullPointerException, because the view fields are still
     * null.
     */
    public LoginServiceCallDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public LoginServiceCallDialog setSureText(String text) {
        btnSure.setText(text);
        return this;
    }

    /**
     * Replaces any earlier listener; tapping the sure button does not dismiss the dialog unless
     * the listener does.
     */
    public LoginServiceCallDialog setCallListener(View.OnClickListener listener) {
        btnSure.setOnClickListener(listener);
        return this;
    }
}
