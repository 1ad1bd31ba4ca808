package com.oblerix.app.view.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.oblerix.app.interfacer.BaseFragmentInterface;

/**
 * Base of the app's fragments: the layout to inflate, view setup apart from data loading, and
 * clicks.
 */
public abstract class BaseFragment extends Fragment implements BaseFragmentInterface, View.OnClickListener {

    protected abstract int getLayoutId();

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
