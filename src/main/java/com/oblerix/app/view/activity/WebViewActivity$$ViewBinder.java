/*
 * Fills and clears the view fields of a WebViewActivity. bind looks up each required view by
 * resource id in the given source, casts it to the field's type and stores it on the target.
 * unbind sets the same nine fields back to null. The activity's bound fields cannot be private,
 * because this class assigns them directly.
 */
package com.oblerix.app.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.oblerix.app.R;

public class WebViewActivity$$ViewBinder<T extends com.oblerix.app.view.activity.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the source, and the quoted field name goes
   * into that failure's message. So the layout must contain all nine ids before binding can
   * finish.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.webview_share_btn, "field 'webviewShareBtn'");
    target.webviewShareBtn = finder.castView(view, R.id.webview_share_btn, "field 'webviewShareBtn'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.video, "field 'video'");
    target.video = finder.castView(view, R.id.video, "field 'video'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    target.toolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    target.toolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity stops holding references to its
   * views. The view tree itself is left alone.
   */
  @Override public void unbind(T target) {
    target.rootLayout = null;
    target.webviewShareBtn = null;
    target.mWebView = null;
    target.video = null;
    target.mErrorLayout = null;
    target.toolbarLeftImg = null;
    target.toolbarTitleTv = null;
    target.toolbarRightImg = null;
    target.toolbar = null;
  }
}
