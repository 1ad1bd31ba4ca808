/*
 * A centered placeholder with a spinner and a message. setErrorType picks one of four states, and
 * taps on the layout reach the registered listener only in the network-error state, which is how a
 * retry is wired up.
 */
package com.oblerix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblerix.app.R;

/**
 * Placeholder over a list: network error (tap to retry), loading, no data, or hidden.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar progressBar;
    private final TextView errorTv;
    /**
     * Remembered so that onClick can tell whether a tap should be passed on.
     */
    private int errorState;
    private OnClickListener listener;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.window_background));
        LayoutInflater.from(context).inflate(R.layout.view_error_layout, this);
        progressBar = (ProgressBar) findViewById(R.id.error_progress);
        errorTv = (TextView) findViewById(R.id.error_tv);
        // The layout listens to its own clicks and filters them in onClick, so the outside
        // listener is set through setOnLayoutClickListener instead.
        setOnClickListener(this);
    }

    public void setErrorType(int type) {
        errorState = type;
        // HIDE_LAYOUT makes the whole view GONE; any other value, including an unknown one, keeps
        // it visible.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        progressBar.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        switch (type) {
            case NETWORK_ERROR:
                errorTv.setText("网络异常，点击重试");
                break;
            case NETWORK_LOADING:
                errorTv.setText(R.string.loading);
                break;
            case NODATA:
                errorTv.setText("暂无数据");
                break;
            // HIDE_LAYOUT and unknown types leave the previous message text in place.
            default:
                break;
        }
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (errorState == NETWORK_ERROR && listener != null) {
            listener.onClick(v);
        }
    }
}
