/*
 * Inflates the floating audio view and copies the inflated layout's declared width and height into
 * static fields, which all instances share and each new instance overwrites.
 */
package com.oblerix.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblerix.app.R;

/**
 * The small floating "audio playing" window that MyWindowManager adds over other apps.
 */
public class FloatWindowAudioView extends LinearLayout {

    public static int viewWidth;
    public static int viewHeight;

    public ImageView floatImg;
    private WindowManager.LayoutParams mParams;

    public FloatWindowAudioView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_window_audio, this);
        View view = findViewById(R.id.float_window_layout);
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        floatImg = (ImageView) findViewById(R.id.float_img);
    }

    /**
     * Only stores the window parameters; nothing here applies them.
     */
    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }
}
