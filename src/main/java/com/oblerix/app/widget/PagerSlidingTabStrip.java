/*
 * Builds a horizontal row of equal-width text tabs, one per page title of the attached ViewPager's
 * adapter, and keeps their selected state and colors in step with the current page. setViewPager
 * must come before notifyDataSetChanged, because building and styling the tabs both read the
 * pager. A tap moves the pager, and the page-change listener then restyles the tabs.
 */
package com.oblerix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of the ViewPager. The selected tab is highlighted; a tap selects its
 * page and is reported to OnClickTabListener.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    public interface OnClickTabListener {
        void onClickTab(View tab, int index);
    }

    private ViewPager pager;
    private OnClickTabListener onClickTabListener;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnClickTabListener(OnClickTabListener listener) {
        this.onClickTabListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Restyles on every page selection, whether it comes from a tap or a swipe.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch, so call this again whenever the adapter's page count or
        // titles change.
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Copied to a final local so that each tab's click listener captures its own position.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                    if (onClickTabListener != null) {
                        onClickTabListener.onClickTab(v, index);
                    }
                }
            });
            // A width of 0 with weight 1 splits the strip evenly; three pages give each tab one
            // third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // Child index equals page index because the tabs are added in adapter order.
            boolean selected = i == pager.getCurrentItem();
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.parseColor("#ff8a00") : Color.parseColor("#666666"));
            tab.setBackgroundColor(selected ? Color.parseColor("#fff3c4") : Color.WHITE);
        }
    }
}
