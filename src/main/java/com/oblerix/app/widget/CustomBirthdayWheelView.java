package com.oblerix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel view that the OnWheel*Listener callbacks report on.
 */
public class CustomBirthdayWheelView extends View {

    public CustomBirthdayWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
