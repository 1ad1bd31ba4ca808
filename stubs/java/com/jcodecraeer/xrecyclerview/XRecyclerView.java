/*
 * Stand-in for the XRecyclerView library (not served by any registry): a RecyclerView with header
 * views above the adapter's rows and pull-to-refresh. Own code, written from the app's calls.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_HEADER_BASE = 10001;

    private final List<View> headerViews = new ArrayList<View>();
    private final TextView refreshHeader;
    private final int refreshingHeight;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;
    private float lastY = -1;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshingHeight = (int) (48 * getResources().getDisplayMetrics().density);
        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setTextColor(Color.DKGRAY);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshHeader.setText("下拉刷新");
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Both lists turn loading more off; this list has none. */
    public void setLoadingMoreEnabled(boolean enabled) {
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * Ends the refresh: the header folds away and a new pull may start.
     */
    public void refreshComplete() {
        refreshing = false;
        refreshHeader.setText("下拉刷新");
        setRefreshHeaderHeight(0);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || refreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (refreshHeader.getParent() != null && (deltaY > 0 || refreshHeader.getHeight() > 0)) { // list at its top
                    setRefreshHeaderHeight(Math.max(0, refreshHeader.getLayoutParams().height + (int) (deltaY / 2)));
                    refreshHeader.setText(refreshHeader.getLayoutParams().height > refreshingHeight ? "松开刷新" : "下拉刷新");
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (refreshHeader.getLayoutParams().height > refreshingHeight) {
                    refreshing = true;
                    refreshHeader.setText("正在刷新…");
                    setRefreshHeaderHeight(refreshingHeight);
                    if (loadingListener != null) {
                        loadingListener.onRefresh();
                    }
                } else {
                    setRefreshHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private void setRefreshHeaderHeight(int height) {
        refreshHeader.getLayoutParams().height = height;
        refreshHeader.requestLayout();
    }

    /**
     * The refresh header (when pull refresh is on), then the header views, then the app's rows.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private int headersCount() {
            return headerViews.size() + (pullRefreshEnabled ? 1 : 0);
        }

        @Override
        public int getItemCount() {
            return headersCount() + adapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (pullRefreshEnabled && position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            int header = position - (pullRefreshEnabled ? 1 : 0);
            if (header < headerViews.size()) {
                return TYPE_HEADER_BASE + header;
            }
            return adapter.getItemViewType(position - headersCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new ViewHolder(refreshHeader) {
                };
            }
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
                View header = headerViews.get(viewType - TYPE_HEADER_BASE);
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(header) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= headersCount()) {
                adapter.onBindViewHolder(holder, position - headersCount());
            }
        }
    }
}
