/*
 * Wraps a RecyclerView row whose setters find the child view by id on every call and return the
 * holder, so calls can be chained inside convert.
 */
package com.oblerix.app.view.adapter;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder with setters addressed by view id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) itemView.findViewById(viewId)).setText(value);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        itemView.findViewById(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, so the hidden view also gives up its space.
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, int drawableResId) {
        ((ImageView) itemView.findViewById(viewId)).setImageBitmap(
                BitmapFactory.decodeResource(itemView.getResources(), drawableResId));
        return this;
    }
}
