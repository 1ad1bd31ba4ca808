/*
 * Binds each before-class entry to a main_before_item row: the background cycles through three
 * fixed colors by position, and the title, class count name and start date come from the entry's
 * parent.
 */
package com.oblerix.app.view.adapter;

import android.content.Context;
import android.graphics.Color;

import com.oblerix.app.R;
import com.oblerix.app.bean.PrepareDataBean2;
import com.oblerix.app.utils.StringUtils;

public class HomeBeforeAdapter extends BaseQuickAdapter<PrepareDataBean2.DataBean.ListBean> {

    public HomeBeforeAdapter(Context context) {
        super(context, R.layout.main_before_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, int position, PrepareDataBean2.DataBean.ListBean item) {

        // The color repeats every three rows: position 7 gives 7 % 3 = 1, so row 7 shares the
        // second color with rows 1 and 4.
        if (position % 3 == 0) {
            helper.setBackgroundColor(R.id.before_background, Color.parseColor("#fef5d9"));
        } else if (position % 3 == 1) {
            helper.setBackgroundColor(R.id.before_background, Color.parseColor("#daedfc"));
        } else if (position % 3 == 2) {
            helper.setBackgroundColor(R.id.before_background, Color.parseColor("#ffdddb"));
        } else {
            helper.setBackgroundColor(R.id.before_background, Color.parseColor("#ffffff"));

        }


        helper.setText(R.id.class_title_tv, item.getParent().getSystem_name());
        helper.setText(R.id.class_times_tv, item.getParent().getClass_num_name());

        // begin_time is a long, so multiplying by 1000 stays in long arithmetic: 1600000000
        // becomes 1600000000000 before it is formatted as yyyy-MM-dd.
        long stm = item.getParent().getBegin_time();
        String time = StringUtils.getDataTime(stm * 1000, "yyyy-MM-dd");

        helper.setText(R.id.start_time_tv, time);

    }

}
