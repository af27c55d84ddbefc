/*
 * Lists a fixed head row for family management followed by the homes; taps on the head and on a
 * home go to separate listener methods.
 */
package com.aliyun.iot.ilop.herospeed.page.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.ilop.herospeed.page.bean.HomeBean;
import com.rdsmart.bitpark.R;

import java.util.List;

/**
 * The head entry to family management, then the homes, the current one marked.
 */
public class HomeRecycleAdapter extends TextRowAdapter {
    private final List<HomeBean> mHomeBeans;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void itemClick(HomeBean homeBean);

        void headClick();
    }

    public HomeRecycleAdapter(Context context, List<HomeBean> homeBeans) {
        super(context);
        mHomeBeans = homeBeans;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the head, so three homes give four rows.
        return mHomeBeans.size() + 1;
    }

    @Override
    void bind(TextView name, View icon, int position) {
        if (position == 0) {
            name.setText(R.string.family_manage);
            icon.setVisibility(View.GONE);
        } else {
            // Rows after the head are shifted by one: row 2 shows mHomeBeans.get(1).
            HomeBean homeBean = mHomeBeans.get(position - 1);
            name.setText(homeBean.name);
            // INVISIBLE keeps the mark's space so names line up. Both branches set visibility
            // because a recycled row keeps its last value.
            icon.setVisibility(homeBean.currentShowHome ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    void click(int position, boolean onIcon) {
        if (position == 0) {
            mListener.headClick();
        } else {
            mListener.itemClick(mHomeBeans.get(position - 1));
        }
    }
}
