/*
 * Immutable description of one pager tab: its title, tag, icon resource id, page class and
 * argument Bundle, all fixed at construction.
 */
package com.oblerix.app.view.adapter;

import android.os.Bundle;

/**
 * ViewPage数据结构
 */
public final class ViewPageInfo {
	public final String title;
	public final String tag;
	public final int iconId;
    /** 类 */
	public final Class<?> clss;
    /** 参数 */
	public final Bundle args;

	public ViewPageInfo(String _title, String _tag,
			int _iconId, Class<?> _class, Bundle _args) {
		this.title = _title;
		this.tag = _tag;
        this.clss = _class;
		this.args = _args;
		this.iconId = _iconId;
	}
}
