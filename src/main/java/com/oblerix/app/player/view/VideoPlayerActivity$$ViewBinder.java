/*
 * Binds six views from VideoPlayerActivity's layout into the activity's package-visible fields,
 * and clears them again. bind looks up each id through the ButterKnife finder and then casts the
 * view to the field's declared type. unbind nulls those same six fields, so the activity stops
 * holding its views. bind needs the layout to be inflated already, because findRequiredView fails
 * when an id is missing.
 */
package com.oblerix.app.player.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblerix.app.R;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

public class VideoPlayerActivity$$ViewBinder<T extends VideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text argument names the field, not the id, so that a missing or wrongly typed view
        // is reported against that field. For example, id rlayout is reported as dragFrameLayout.
        view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
        target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.rlayout, "field 'dragFrameLayout'");
        target.dragFrameLayout = finder.castView(view, R.id.rlayout, "field 'dragFrameLayout'");
        view = finder.findRequiredView(source, R.id.video_name, "field 'videoName'");
        target.videoName = finder.castView(view, R.id.video_name, "field 'videoName'");
        view = finder.findRequiredView(source, R.id.collect_btn, "field 'collectBtn'");
        target.collectBtn = finder.castView(view, R.id.collect_btn, "field 'collectBtn'");
        view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    }

    /**
     * This must null exactly the fields that bind sets, or a view would still be reachable from
     * the activity after unbinding.
     */
    @Override public void unbind(T target) {
        target.videoPlayer = null;
        target.backBtn = null;
        target.dragFrameLayout = null;
        target.videoName = null;
        target.collectBtn = null;
        target.layoutTitle = null;
    }
}
