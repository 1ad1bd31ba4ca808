package com.oblerix.app.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout manager of a list nested in another list's header: it shows all its rows and leaves
 * vertical scrolling to the outer list.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
