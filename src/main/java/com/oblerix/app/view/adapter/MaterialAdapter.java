/*
 * Binds each child material of a before-class entry to the same main_start_item row that
 * HomeStartAdapter uses, setting the type icon, class number name and begin date but leaving
 * line_view as the layout declares it.
 */
package com.oblerix.app.view.adapter;

import android.content.Context;

import com.oblerix.app.R;
import com.oblerix.app.bean.PrepareDataBean2;
import com.oblerix.app.utils.StringUtils;

public class MaterialAdapter extends BaseQuickAdapter<PrepareDataBean2.DataBean.ListBean.ChildBean> {

    public MaterialAdapter(Context context) {
        super(context, R.layout.main_start_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, int position, PrepareDataBean2.DataBean.ListBean.ChildBean item) {

        // Type 1 shows the audio icon, 2 the video icon and 3 the PDF icon; anything else shows
        // the audio icon again.
        if (item.getType() == 1) {
            helper.setImageBitmap(R.id.start_header_img, R.drawable.audio_placeholder_icon);
        } else if (item.getType() == 2) {

            helper.setImageBitmap(R.id.start_header_img, R.drawable.video_placeholder_icon);

        } else if (item.getType() == 3) {

            helper.setImageBitmap(R.id.start_header_img, R.drawable.pdf_placeholder_icon);
        } else {
            helper.setImageBitmap(R.id.start_header_img, R.drawable.audio_placeholder_icon);
        }
        helper.setText(R.id.start_title_tv, item.getClass_num_name());
        // The begin time multiplied by 1000 is the value formatted as yyyy-MM-dd.
        long stm = item.getBegin_time();
        String time = StringUtils.getDataTime(stm * 1000, "yyyy-MM-dd");
        helper.setText(R.id.start_time_tv, time);

    }
}
