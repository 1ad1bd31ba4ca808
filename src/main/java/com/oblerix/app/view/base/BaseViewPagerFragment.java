/*
 * Inflates a layout holding a tab strip and a ViewPager, builds one ViewPageFragmentAdapter that
 * ties both to the child fragment manager, then hands that adapter to the subclass to add its
 * pages.
 */
package com.oblerix.app.view.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblerix.app.R;
import com.oblerix.app.view.adapter.ViewPageFragmentAdapter;
import com.oblerix.app.widget.PagerSlidingTabStrip;

/**
 * A tab strip over a pager; subclasses add their pages in onSetupTabAdapter.
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    protected PagerSlidingTabStrip mTabStrip;
    protected ViewPager mViewPager;
    protected ViewPageFragmentAdapter mTabsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_viewpager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before the view is returned, so mTabStrip, mViewPager and mTabsAdapter are
        // all set before any later lifecycle call of the fragment.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager is the one for fragments nested inside this fragment, which
        // is what the pages are.
        mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), getActivity(), mTabStrip, mViewPager);
        onSetupTabAdapter(mTabsAdapter);
    }

    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);
}
