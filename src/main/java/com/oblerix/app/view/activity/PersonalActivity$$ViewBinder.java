/*
 * Connects the nine views that PersonalActivity needs from its layout to the activity's fields,
 * and later lets go of them. bind looks up each view id in source with findRequiredView, which
 * throws if the view is missing and uses the quoted field text in the error. castView then
 * converts the view to the field's type. unbind sets the same nine fields back to null, so the
 * activity stops holding its views after unbinding.
 */
package com.oblerix.app.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblerix.app.R;

// Generated code from Butter Knife. Do not modify!
public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each field is assigned right after its view
    // is found, so a missing id stops binding partway through the list.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.toolbar_left_img, "field 'leftImg'");
    view = finder.findRequiredView(source, R.id.rlayout, "field 'dragFrameLayout'");
    target.dragFrameLayout = finder.castView(view, R.id.rlayout, "field 'dragFrameLayout'");
    view = finder.findRequiredView(source, R.id.aboutus_layout, "field 'aboutUsLayout'");
    target.aboutUsLayout = finder.castView(view, R.id.aboutus_layout, "field 'aboutUsLayout'");
    view = finder.findRequiredView(source, R.id.version_tv, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.version_tv, "field 'versionTv'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.cachesize_tv, "field 'cacheSizeTv'");
    target.cacheSizeTv = finder.castView(view, R.id.cachesize_tv, "field 'cacheSizeTv'");
    view = finder.findRequiredView(source, R.id.clearcatch_layout, "field 'clearCacheLayout'");
    target.clearCacheLayout = finder.castView(view, R.id.clearcatch_layout, "field 'clearCacheLayout'");
    view = finder.findRequiredView(source, R.id.userheader_name_tv, "field 'usernameTv'");
    target.usernameTv = finder.castView(view, R.id.userheader_name_tv, "field 'usernameTv'");
  }

  /**
   * After this runs, any code in PersonalActivity that touches these fields gets null. Click
   * handlers and initview must not run once the activity is unbound.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.leftImg = null;
    target.dragFrameLayout = null;
    target.aboutUsLayout = null;
    target.versionTv = null;
    target.nextBtn = null;
    target.cacheSizeTv = null;
    target.clearCacheLayout = null;
    target.usernameTv = null;
  }
}
