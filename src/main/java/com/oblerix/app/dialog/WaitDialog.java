/*
 * Shows a titleless wait dialog from the dialog_wait layout with one line of text set through
 * setMessage. A tap outside does not close it, but the Dialog default leaves it cancelable, so the
 * back key still does.
 */
package com.oblerix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.oblerix.app.R;

/**
 * 等待对话框：转圈加一行提示
 */
public class WaitDialog extends Dialog {

    private final TextView messageTv;

    public WaitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wait);
        setCanceledOnTouchOutside(false);
        messageTv = (TextView) findViewById(R.id.waiting_tv);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }
}
