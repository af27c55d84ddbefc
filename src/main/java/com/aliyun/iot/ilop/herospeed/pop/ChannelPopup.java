/*
 * Shows a gateway's channel rows in a list popup, using a ChannelpopAdapter over the given device
 * beans. A caller can set a title and pass its row-click listener on to the adapter.
 */
package com.aliyun.iot.ilop.herospeed.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.ilop.herospeed.page.adapter.ChannelpopAdapter;
import com.aliyun.iot.ilop.herospeed.page.bean.HomeBean;
import com.rdsmart.bitpark.R;

import java.util.List;

/**
 * A gateway's channels under a title.
 */
public class ChannelPopup extends ListPopup<ChannelpopAdapter> {

    public ChannelPopup(Context context, List<HomeBean.DeviceBean> deviceBeans) {
        super(context, new ChannelpopAdapter(context, deviceBeans));
    }

    /**
     * Looks the title up in the inflated popup view on each call and makes it visible, whatever
     * its visibility in the layout.
     */
    public void setTitleText(String title) {
        TextView titleView = mView.findViewById(R.id.pop_title);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void itemOnClickListener(ChannelpopAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }
}
