/*
 * Hosts a two-tab pager, prepare and review, whose pages each get a Bundle with their catalog type
 * plus leveId and classId. It records the index of the last clicked tab, stores itself in the
 * static me field during tab setup, and passes a tab reselect on to the child page that is
 * showing.
 */
package com.oblerix.app.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.oblerix.app.R;
import com.oblerix.app.interfacer.OnTabReselectListener;
import com.oblerix.app.utils.TLog;
import com.oblerix.app.view.adapter.ViewPageFragmentAdapter;
import com.oblerix.app.view.base.BaseViewPagerFragment;
import com.oblerix.app.widget.PagerSlidingTabStrip;

public class OnLineMainFragment extends BaseViewPagerFragment implements
		OnTabReselectListener, PagerSlidingTabStrip.OnClickTabListener {
	public static final int PREPARE = 0;

	public static final int REVIEW = 1;

	public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_BEILE_LESSON";

	private int index = 0;
	public static OnLineMainFragment me;
	private String leveId;
	private String classId;

	@Override
	public void onClickTab(View tab, int index) {
		this.index = index;
	}

	/**
	 * Each call builds a new Bundle, so the two tabs never share an argument object.
	 */
	private Bundle getBundle(int newType) {
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_KEY_CATALOG, newType);
		bundle.putString("leveId", leveId);
		bundle.putString("classId", classId);
		return bundle;
	}

	@Override
	public void onTabReselect() {
		try {
			// The page is found by indexing the child fragment manager's list with the pager
			// position; a NullPointerException anywhere in the lookup is swallowed, and the
			// reselect then does nothing.
			int currentIndex = mViewPager.getCurrentItem();
			TLog.log("currentIndex", "currentIndex====" + currentIndex);
			Fragment currentFragment = this.getChildFragmentManager()
					.getFragments().get(currentIndex);
			if (currentFragment != null
					&& currentFragment instanceof OnTabReselectListener) {
				OnTabReselectListener listener = (OnTabReselectListener) currentFragment;
				listener.onTabReselect();
			}
		} catch (NullPointerException e) {
		}

	}

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		me = this;
		 // Titles come from array entries 0 and 1, and the add order makes PREPARE page 0 and
		 // REVIEW page 1, which matches the constant values.
		 String[] title = getResources().getStringArray(R.array.order_viewpage_arrays);
         adapter.addTab(title[0], "prepare", 0,
        		 PrepareFragment.class, getBundle(PREPARE));
         adapter.addTab(title[1], "review", 0,
        		 ReviewFragment.class, getBundle(REVIEW));
         mTabStrip.setOnClickTabListener(this);
         
	}
}
