/*
 * List view with a header row that triggers a refresh and a footer row that triggers loading more,
 * each reported to a listener. It tracks whether a refresh or a load-more is running, shows the
 * last refresh time in the header, and hides the footer until a loader enables it.
 */
package com.qualeto.android.view;

import android.content.*;
import android.util.*;
import android.view.*;
import android.widget.*;

import com.qualeto.android.USER.app_1j3Jyzaz.*;

import java.util.*;

public class XListView extends ListView {
    private TextView header;
    private TextView footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        footer = new TextView(context);
        // Adding a header and a footer makes setAdapter wrap the adapter in a
        // HeaderViewListAdapter, which the casts here and in LoadUpdatesTask rely on.
        addHeaderView(header);
        addFooterView(footer);
        setRefreshTime(null);
        footer.setText(R.string.load_more);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Position 0 is the header. Both listeners must be set before any click.
        if (position == 0) {
            showLoadingState();
            onRefreshListener.onRefresh();
        } else if (position == getCount() - 1 && !loadingMore) {
            // The footer is always the last position, even while hidden. loadingMore blocks repeat
            // requests until onLoadMoreComplete, while refresh clicks are never blocked.
            loadingMore = true;
            onLoadMoreListener.onLoadMore();
        }
        return super.performItemClick(view, position, id);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) { this.onRefreshListener = onRefreshListener; }
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) { this.onLoadMoreListener = onLoadMoreListener; }

    public void showLoadingState() {
        refreshing = true;
        header.setText(R.string.loading);
    }

    /**
     * Does nothing and returns false unless showLoadingState ran first, so a refresh not started
     * from the header leaves the shown time unchanged.
     */
    public boolean onRefreshComplete() {
        if (!refreshing) {
            return false;
        }
        refreshing = false;
        setRefreshTime(new Date());
        notifyDataSetChanged();
        return true;
    }

    public void notifyDataSetChanged() { ((BaseAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter()).notifyDataSetChanged(); }

    public void enableLoadMore(boolean enabled) {
        footer.setVisibility(enabled ? VISIBLE : GONE);
        notifyDataSetChanged();
    }

    public void onLoadMoreComplete() { resetAutoLoadMoreState(); }
    /**
     * A null time shows "-" in the refresh_time string.
     */
    public void setRefreshTime(Date refreshTime) { header.setText(getContext().getString(R.string.refresh_time, refreshTime == null ? "-" : refreshTime)); }
    public void resetAutoLoadMoreState() { loadingMore = false; }
    public interface OnRefreshListener { void onRefresh(); }
    public interface OnLoadMoreListener { void onLoadMore(); }
}
