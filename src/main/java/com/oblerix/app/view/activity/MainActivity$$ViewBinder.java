/*
 * Copies five views of the main layout, the toolbar with its title and side images plus the root
 * layout, into the matching fields of a MainActivity; unbind sets the same five fields back to
 * null. Each lookup is required, so a layout lacking any of these ids makes binding fail, with the
 * quoted text naming the field.
 */
package com.oblerix.app.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblerix.app.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rlayout, "field 'dragFrameLayout'");
    target.dragFrameLayout = finder.castView(view, R.id.rlayout, "field 'dragFrameLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.toolbar_right_img, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.toolbar_left_img, "field 'leftImg'");
  }

  /**
   * Clears exactly the fields bind set.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.dragFrameLayout = null;
    target.rightImg = null;
    target.titleTv = null;
    target.leftImg = null;
  }
}
