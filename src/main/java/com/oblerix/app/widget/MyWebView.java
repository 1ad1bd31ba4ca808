/*
 * Sorts each scroll into exactly one callback: bottom reached, top reached, or any other move,
 * with the bottom checked first.
 */
package com.oblerix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scrolling: reaching the bottom, reaching the top, or any other move.
 */
public class MyWebView extends WebView {

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener mOnScrollChangeListener;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener == null) {
            return;
        }
        // Content height is multiplied by the scale before it is compared with view height plus
        // scroll offset. For example, 1000 × 1.5 = 1500 against a view of 800 scrolled 700 gives
        // 0, which counts as page end; a page shorter than the view reports page end even at
        // scroll 0.
        float contentHeight = getContentHeight() * getScale();
        if (contentHeight - (getHeight() + getScrollY()) <= 0) {
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
