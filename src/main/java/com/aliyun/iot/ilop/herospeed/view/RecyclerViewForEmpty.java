/*
 * Keeps a list and its empty view mutually exclusive. An observer registered on each adapter
 * re-checks the row count on full data changes. Setting either the adapter or the empty view runs
 * the same check. Until both exist, the list's visibility is left as it is.
 */
package com.aliyun.iot.ilop.herospeed.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that shows its empty view, instead of itself, while its adapter holds no row.
 */
public class RecyclerViewForEmpty extends RecyclerView {
    private View mEmptyView;
    /**
     * Only onChanged is overridden, so item-range notifications such as single inserts or removals
     * do not re-run the check.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }
    };

    public RecyclerViewForEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new empty view replaces the old one, which is hidden; null leaves the list as it is.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(GONE);
        }
        mEmptyView = emptyView;
        checkIfEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Every adapter passed in gets the observer, so a later notifyDataSetChanged on it re-runs
        // the check.
        adapter.registerAdapterDataObserver(mObserver);
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (mEmptyView != null && getAdapter() != null) {
            boolean empty = getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(empty ? VISIBLE : GONE);
            // With 0 rows the empty view is VISIBLE and the list GONE; with 3 rows it is the
            // reverse.
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
