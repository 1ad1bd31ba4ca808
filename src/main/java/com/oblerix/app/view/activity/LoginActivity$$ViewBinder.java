/*
 * Copies eleven views of the login layout into the matching fields of a LoginActivity: bind looks
 * each one up by resource id in the source and casts it to the field's declared type, and unbind
 * sets the same eleven fields back to null. The layout must be set before binding, and the fields
 * stay null until then and again after unbind.
 */
package com.oblerix.app.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblerix.app.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids makes binding fail, and the
   * quoted text names the field in that failure. One local view is reused for every lookup and
   * cast.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_btn_layout, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn_layout, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.rlayout, "field 'dragFrameLayout'");
    target.dragFrameLayout = finder.castView(view, R.id.rlayout, "field 'dragFrameLayout'");
    view = finder.findRequiredView(source, R.id.forgetkey_tv, "field 'forgetKEyTv'");
    target.forgetKEyTv = finder.castView(view, R.id.forgetkey_tv, "field 'forgetKEyTv'");
    view = finder.findRequiredView(source, R.id.phone_clear_img, "field 'phoneClearImg'");
    target.phoneClearImg = finder.castView(view, R.id.phone_clear_img, "field 'phoneClearImg'");
    view = finder.findRequiredView(source, R.id.pw_clear_img, "field 'pwClearImg'");
    target.pwClearImg = finder.castView(view, R.id.pw_clear_img, "field 'pwClearImg'");
    view = finder.findRequiredView(source, R.id.pwd_plaintext_layout, "field 'pwdPlaintextLayout'");
    target.pwdPlaintextLayout = finder.castView(view, R.id.pwd_plaintext_layout, "field 'pwdPlaintextLayout'");
    view = finder.findRequiredView(source, R.id.pwd_plaintext_btn, "field 'pwdPlaintextBtn'");
    target.pwdPlaintextBtn = finder.castView(view, R.id.pwd_plaintext_btn, "field 'pwdPlaintextBtn'");
    view = finder.findRequiredView(source, R.id.phoneNum_edit, "field 'phoneNumEdit'");
    target.phoneNumEdit = finder.castView(view, R.id.phoneNum_edit, "field 'phoneNumEdit'");
    view = finder.findRequiredView(source, R.id.pwd_imv, "field 'pwdImv'");
    target.pwdImv = finder.castView(view, R.id.pwd_imv, "field 'pwdImv'");
    view = finder.findRequiredView(source, R.id.pwd_et, "field 'pwdEt'");
    target.pwdEt = finder.castView(view, R.id.pwd_et, "field 'pwdEt'");
    view = finder.findRequiredView(source, R.id.login_tv, "field 'loginTv'");
    target.loginTv = finder.castView(view, R.id.login_tv, "field 'loginTv'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer holds the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.loginBtn = null;
    target.dragFrameLayout = null;
    target.forgetKEyTv = null;
    target.phoneClearImg = null;
    target.pwClearImg = null;
    target.pwdPlaintextLayout = null;
    target.pwdPlaintextBtn = null;
    target.phoneNumEdit = null;
    target.pwdImv = null;
    target.pwdEt = null;
    target.loginTv = null;
  }
}
