/*
 * Binds each start-list entry to a main_start_item row, with an icon chosen by the entry's type,
 * its class number name as title and its begin time as a date; only the first row hides its line
 * view.
 */
package com.oblerix.app.view.adapter;

import android.content.Context;

import com.oblerix.app.R;
import com.oblerix.app.bean.PrepareDataBean;
import com.oblerix.app.utils.StringUtils;
import com.oblerix.app.utils.TLog;

public class HomeStartAdapter extends BaseQuickAdapter<PrepareDataBean.DataBean.ListBean> {

    public HomeStartAdapter(Context context) {
        super(context, R.layout.main_start_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, int position, PrepareDataBean.DataBean.ListBean item) {
        TLog.log("listbeana", item.getClass_num_name());
        // Row 0 hides line_view and every other row turns it back on, so a recycled holder does
        // not keep the hidden state from row 0.
        if (position == 0) {
            helper.setVisible(R.id.line_view, false);
        } else {
            helper.setVisible(R.id.line_view, true);
        }

        // Types 1, 2 and 3 map to the audio, video and PDF placeholder icons; any other value
        // falls back to the audio icon.
        if (item.getType() == 1) {
            helper.setImageBitmap(R.id.start_header_img, R.drawable.audio_placeholder_icon);
        } else if (item.getType() == 2) {

            helper.setImageBitmap(R.id.start_header_img, R.drawable.video_placeholder_icon);

        } else if (item.getType() == 3) {

            helper.setImageBitmap(R.id.start_header_img, R.drawable.pdf_placeholder_icon);
        } else {
            helper.setImageBitmap(R.id.start_header_img, R.drawable.audio_placeholder_icon);
        }
        long stm = item.getBegin_time();
        String time = StringUtils.getDataTime(stm * 1000, "yyyy-MM-dd");

        helper.setText(R.id.start_time_tv, time);
        helper.setText(R.id.start_title_tv, item.getClass_num_name());
        TLog.log("onresponse111111111111111111", item.getClass_num_name());
    }


}
