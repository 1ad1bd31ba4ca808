/*
 * Fragment contract with separate hooks for building the view and loading data.
 */
package com.oblerix.app.interfacer;

import android.view.View;

public interface BaseFragmentInterface {

	/**
	 * 初始化界面
	 */
	public void initView(View view);

	/**
	 * 初始化数据
	 */
	public void initData();

}
