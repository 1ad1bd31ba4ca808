package com.oblerix.app.widget;

/**
 * 滚动监听
 *
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel_birthday view whose state has changed.
     */
    void onScrollingStarted(CustomBirthdayWheelView wheel);

    /**
     * Callback method to be invoked when scrolling started.
     * 滚动时监听
     *
     * @param wheel the wheel_height view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel_birthday view whose state has changed.
     */
    void onScrollingFinished(CustomBirthdayWheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * 滚动结束时回调
     *
     * @param wheel the wheel_height view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
