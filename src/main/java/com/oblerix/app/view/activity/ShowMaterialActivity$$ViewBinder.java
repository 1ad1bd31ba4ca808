/*
 * Connects the six views of ShowMaterialActivity's list layout to its fields. bind finds each id
 * in source with findRequiredView, which throws, naming the field, if the view is absent, and
 * casts it to the field's type with castView. unbind sets all six fields back to null.
 */
package com.oblerix.app.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblerix.app.R;
import com.oblerix.app.widget.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class ShowMaterialActivity$$ViewBinder<T extends ShowMaterialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each lookup. The fields are filled in the order listed, so a
    // missing view leaves the later fields unset.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rlayout, "field 'dragFrameLayout'");
    target.dragFrameLayout = finder.castView(view, R.id.rlayout, "field 'dragFrameLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    target.toolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  /**
   * Once unbound, mRecyclerView and the toolbar fields are null, so no listener that uses them may
   * run afterwards.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.dragFrameLayout = null;
    target.toolbarLeftImg = null;
    target.toolbarTitleTv = null;
    target.mRecyclerView = null;
    target.mErrorLayout = null;
  }
}
