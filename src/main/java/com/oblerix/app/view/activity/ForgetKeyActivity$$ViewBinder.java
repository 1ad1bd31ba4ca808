/*
 * Connects the views of the password-reset screen to the matching fields of a ForgetKeyActivity,
 * and releases them again. bind runs one lookup-then-cast step for each of fourteen fields against
 * the given source, and unbind clears the same fourteen fields, so the two methods must list the
 * same fields to stay paired. It writes the fields directly, which works because they are
 * package-visible and this class sits in the same package.
 */
package com.oblerix.app.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblerix.app.R;

/**
 * The type bound lets the same binder serve ForgetKeyActivity and any subclass of it, with target
 * typed as that subclass.
 */
public class ForgetKeyActivity$$ViewBinder<T extends ForgetKeyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches, here the activity passed to ButterKnife.bind. Every id is
   * required, so a layout lacking one of them makes the lookup fail before any later field is
   * assigned, and the quoted description names that field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One reusable local holds each found view, and castView then converts it to the field's
    // declared type, for example the rlayout view to LinearLayout for dragFrameLayout.
    view = finder.findRequiredView(source, R.id.rlayout, "field 'dragFrameLayout'");
    target.dragFrameLayout = finder.castView(view, R.id.rlayout, "field 'dragFrameLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.toolbar_left_img, "field 'leftImg'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolbar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.resetpw_before_layout, "field 'beforeLayout'");
    target.beforeLayout = finder.castView(view, R.id.resetpw_before_layout, "field 'beforeLayout'");
    view = finder.findRequiredView(source, R.id.resetpw_after_layout, "field 'afterLayout'");
    target.afterLayout = finder.castView(view, R.id.resetpw_after_layout, "field 'afterLayout'");
    view = finder.findRequiredView(source, R.id.resetpw_success_layout, "field 'successLayout'");
    target.successLayout = finder.castView(view, R.id.resetpw_success_layout, "field 'successLayout'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.get_dynamic_tv, "field 'getDynamicTv'");
    target.getDynamicTv = finder.castView(view, R.id.get_dynamic_tv, "field 'getDynamicTv'");
    view = finder.findRequiredView(source, R.id.input_phonenum_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.input_phonenum_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.input_dynamic_edt, "field 'dynamicEdt'");
    target.dynamicEdt = finder.castView(view, R.id.input_dynamic_edt, "field 'dynamicEdt'");
    view = finder.findRequiredView(source, R.id.middle_layout, "field 'middleLayout'");
    target.middleLayout = finder.castView(view, R.id.middle_layout, "field 'middleLayout'");
    view = finder.findRequiredView(source, R.id.after_pwinput_edt, "field 'afterPwinputEdt'");
    target.afterPwinputEdt = finder.castView(view, R.id.after_pwinput_edt, "field 'afterPwinputEdt'");
    view = finder.findRequiredView(source, R.id.after_pwconfirminput_edt, "field 'afterPwconfirmInputEdt'");
    target.afterPwconfirmInputEdt = finder.castView(view, R.id.after_pwconfirminput_edt, "field 'afterPwconfirmInputEdt'");
  }

  /**
   * Nulls every bound field so the activity no longer references the view tree once unbound; a
   * later bind call fills them again.
   */
  @Override public void unbind(T target) {
    target.dragFrameLayout = null;
    target.titleTv = null;
    target.leftImg = null;
    target.toolBar = null;
    target.beforeLayout = null;
    target.afterLayout = null;
    target.successLayout = null;
    target.nextBtn = null;
    target.getDynamicTv = null;
    target.phoneEdt = null;
    target.dynamicEdt = null;
    target.middleLayout = null;
    target.afterPwinputEdt = null;
    target.afterPwconfirmInputEdt = null;
  }
}
