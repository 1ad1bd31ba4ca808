package com.oblerix.app.widget;

/**
 * 选中数据监听
 *
 */
public interface OnWheelClickedListener {

    /**
     * Callback method to be invoked when current item clicked for wheel_birthday
     *
     * @param wheel the wheel_birthday view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(CustomBirthdayWheelView wheel, int itemIndex);


    /**
     * Callback method to be invoked when current item clicked
     * 获取选中的数据
     * @param wheel the wheel_height view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);

}
