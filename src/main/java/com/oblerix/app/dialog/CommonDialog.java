/*
 * Builds a titleless prompt dialog from the dialog_common layout, finding its title, divider,
 * message and two buttons once in the constructor. The setters fill those views, and both button
 * setters pass through setButton, which shows the button and reports clicks as BUTTON_POSITIVE or
 * BUTTON_NEGATIVE to a DialogInterface listener. show then sizes the window from the static
 * dialogSize or from the screen width.
 */
package com.oblerix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.oblerix.app.R;

/**
 * 通用提示对话框：标题、分割线、内容和一到两个按钮
 */
public class CommonDialog extends Dialog {

    /**
     * Width of the next dialog shown, in pixels; 0 means 80% of the screen width.
     */
    public static int dialogSize = 0;

    /**
     * Looked up once in the constructor; the layout must contain these ids, or the setters that
     * use them throw NullPointerException.
     */
    private final TextView titleTv;
    private final View titleDivider;
    private final TextView messageTv;
    private final Button positiveBtn;
    private final Button negativeBtn;

    public CommonDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android throws when a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleDivider = findViewById(R.id.title_divider);
        messageTv = (TextView) findViewById(R.id.message_tv);
        positiveBtn = (Button) findViewById(R.id.positive_btn);
        negativeBtn = (Button) findViewById(R.id.negative_btn);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setTitleColor(int color) {
        titleTv.setTextColor(color);
    }

    /**
     * Takes the View visibility constants, such as View.GONE to drop the line under the title.
     */
    public void setTitleDivider(int visibility) {
        titleDivider.setVisibility(visibility);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    public void setPositiveButton(String text, OnClickListener listener) {
        setButton(positiveBtn, text, listener, BUTTON_POSITIVE);
    }

    public void setPositiveButton(int resId, OnClickListener listener) {
        setPositiveButton(getContext().getString(resId), listener);
    }

    public void setNegativeButton(String text, OnClickListener listener) {
        setButton(negativeBtn, text, listener, BUTTON_NEGATIVE);
    }

    public void setNegativeButton(int resId, OnClickListener listener) {
        setNegativeButton(getContext().getString(resId), listener);
    }

    /**
     * 只有一个确定按钮
     */
    public void setOnlyPositiveButton(String text, OnClickListener listener) {
        // The negative button stays hidden until setNegativeButton is called, since setButton
        // makes its button visible again.
        negativeBtn.setVisibility(View.GONE);
        setPositiveButton(text, listener);
    }

    /**
     * Whether the back key may close the dialog.
     */
    public void setOnKeyBackCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    /**
     * A null listener makes the button just close the dialog.
     */
    private void setButton(Button button, String text, final OnClickListener listener, final int which) {
        button.setText(text);
        // Visibility is forced here so a button hidden earlier reappears once it is given text.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is given the dialog stays open, and the listener must dismiss it
                // itself if it should close.
                if (listener != null) {
                    listener.onClick(CommonDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Read on every show, so all instances share dialogSize; with the default 0 on a screen
        // 1080 px wide the width is 1080 × 0.8 = 864 px, while the height wraps the content.
        int width = dialogSize > 0 ? dialogSize
                : (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
