/*
 * Binds a list of items to RecyclerView rows that all use one layout. onCreateViewHolder inflates
 * that layout into a BaseViewHolder; onBindViewHolder attaches a click handler that reports the
 * row's position, then passes the holder, position and item to the subclass's convert. setData
 * swaps the list and redraws every row.
 */
package com.oblerix.app.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one row layout; subclasses fill each row in convert. Clicks report
 * the row's position in the data list.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    protected final Context mContext;
    protected final int mLayoutResId;
    /**
     * Starts as an empty list so getItemCount works before setData; setData must not be given
     * null, or getItemCount throws.
     */
    protected List<T> mData = new ArrayList<T>();
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public BaseQuickAdapter(Context context, int layoutResId) {
        this.mContext = context;
        this.mLayoutResId = layoutResId;
    }

    public void setData(List<T> data) {
        // The caller's list is kept, not copied, so later changes to it show only after a notify
        // call.
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onRecyclerViewItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // A new handler is set on each bind, so a recycled row reports the position of the item it
        // now shows; the listener field is read at click time, so a listener set after binding
        // still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemClick(v, position);
                }
            }
        });
        convert(holder, position, mData.get(position));
    }

    protected abstract void convert(BaseViewHolder helper, int position, T item);
}
