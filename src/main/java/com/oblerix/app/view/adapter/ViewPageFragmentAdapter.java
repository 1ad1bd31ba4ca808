/*
 * Drives a ViewPager's pages from a list of tab entries. The constructor installs itself as the
 * pager's adapter and ties the tab strip to the pager; addTab appends an entry and notifies both.
 * Pages are created on demand from the entry's fragment class and arguments, and page titles come
 * from the entries.
 */
package com.oblerix.app.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.oblerix.app.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * Pages of a ViewPager built from ViewPageInfo; each page's fragment is created from its class
 * and arguments, and the page titles feed the tab strip.
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final PagerSlidingTabStrip mPagerStrip;
    private final ArrayList<ViewPageInfo> mTabs = new ArrayList<ViewPageInfo>();

    public ViewPageFragmentAdapter(FragmentManager fm, Context context, PagerSlidingTabStrip pageStrip, ViewPager pager) {
        super(fm);
        mContext = context;
        mPagerStrip = pageStrip;
        pager.setAdapter(this);
        mPagerStrip.setViewPager(pager);
    }

    public void addTab(String title, String tag, int iconId, Class<?> clss, Bundle args) {
        mTabs.add(new ViewPageInfo(title, tag, iconId, clss, args));
        // Both the adapter and the strip are notified, so the new page and its tab title appear
        // together.
        notifyDataSetChanged();
        mPagerStrip.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position, so an existing fragment is reused rather than rebuilt.
        ViewPageInfo info = mTabs.get(position);
        // The class needs a public no-argument constructor, or instantiation throws; the arguments
        // become the fragment's arguments and may be null.
        return Fragment.instantiate(mContext, info.clss.getName(), info.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }
}
