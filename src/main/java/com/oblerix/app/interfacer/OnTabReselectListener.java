/*
 * Single callback for when the already selected tab is selected again.
 */
package com.oblerix.app.interfacer;

public interface OnTabReselectListener {
	void onTabReselect();
}
