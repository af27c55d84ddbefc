/*
 * Lists a gateway's channels as text rows by display name and turns taps into listener calls: the
 * icon asks for the channel's more actions, and the row opens that channel alone.
 */
package com.aliyun.iot.ilop.herospeed.page.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.ilop.herospeed.page.bean.HomeBean;

import java.util.Collections;
import java.util.List;

/**
 * A gateway's channels, each with a more button.
 */
public class ChannelpopAdapter extends TextRowAdapter {
    private final List<HomeBean.DeviceBean> mDeviceBeans;
    /**
     * Must be set before any tap, since click calls it without a null check.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void itemMoreClick(HomeBean.DeviceBean deviceBean);

        void itemChannelClick(List<HomeBean.DeviceBean> channelDeviceBeans);
    }

    public ChannelpopAdapter(Context context, List<HomeBean.DeviceBean> deviceBeans) {
        super(context);
        mDeviceBeans = deviceBeans;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDeviceBeans.size();
    }

    @Override
    void bind(TextView name, View icon, int position) {
        name.setText(mDeviceBeans.get(position).getShowName());
    }

    @Override
    void click(int position, boolean onIcon) {
        HomeBean.DeviceBean deviceBean = mDeviceBeans.get(position);
        if (onIcon) {
            mListener.itemMoreClick(deviceBean);
        } else {
            // Wrapped in a one-item list because the listener takes a list of channels; that list
            // cannot be modified.
            mListener.itemChannelClick(Collections.singletonList(deviceBean));
        }
    }
}
