package com.oblerix.app.widget;

/**
 * Interface to listen changes of current wheel value
 * 监听事件
 *
 */
public interface OnWheelChangedListener {

    /**
     * Callback method to be invoked when current value changed
     * to wheel_birthday
     *
     * @param wheel    the wheel_birthday view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(CustomBirthdayWheelView wheel, int oldValue, int newValue);

    /**
     * Callback method to be invoked when current value changed
     * to wheel_height view
     *
     * @param wheel    the wheel_height view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
