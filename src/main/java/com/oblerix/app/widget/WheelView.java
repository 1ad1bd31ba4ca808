package com.oblerix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel view that the OnWheel*Listener callbacks report on.
 */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
