/*
 * Base class for popups whose content is one vertical list. It fixes the layout to pop_list and
 * binds the adapter it was given to the list found there. Subclasses reach that adapter through
 * mAdapter to attach their click listeners.
 */
package com.aliyun.iot.ilop.herospeed.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rdsmart.bitpark.R;

/**
 * A popup over the adapter's rows, in the pop_list layout.
 */
public abstract class ListPopup<A extends RecyclerView.Adapter> extends BasePopup {
    protected final A mAdapter;

    public ListPopup(Context context, A adapter) {
        super(context);
        mAdapter = adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_list;
    }

    @Override
    protected void initView() {
        RecyclerView list = mView.findViewById(R.id.pop_list);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(mAdapter);
    }
}
