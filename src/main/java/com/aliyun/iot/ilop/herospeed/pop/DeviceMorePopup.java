/*
 * Builds a device's action menu from the pop_device_more layout and fills in the device's display
 * name. The caller attaches one click listener each for moving, settings, cloud playback and
 * sharing. Each setter returns the popup, so the calls can be chained. setViewStatus refills the
 * header for whichever device the menu is opened for.
 */
package com.aliyun.iot.ilop.herospeed.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.ilop.herospeed.page.bean.HomeBean;
import com.rdsmart.bitpark.R;

/**
 * A device's menu: move, settings, cloud playback and share.
 */
public class DeviceMorePopup extends BasePopup {

    public DeviceMorePopup(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_device_more;
    }

    /**
     * Writes the bean's display name into the header; a null bean throws here.
     */
    public void setViewStatus(HomeBean.DeviceBean deviceBean) {
        ((TextView) mView.findViewById(R.id.more_device_name)).setText(deviceBean.getShowName());
    }

    public DeviceMorePopup moveDeviceOnClickListener(View.OnClickListener listener) {
        mView.findViewById(R.id.more_move).setOnClickListener(listener);
        return this;
    }

    public DeviceMorePopup settingDeviceOnClickListener(View.OnClickListener listener) {
        mView.findViewById(R.id.more_setting).setOnClickListener(listener);
        return this;
    }

    public DeviceMorePopup cloudDeviceOnClickListener(View.OnClickListener listener) {
        mView.findViewById(R.id.more_cloud).setOnClickListener(listener);
        return this;
    }

    public DeviceMorePopup shareDeviceOnClickListener(View.OnClickListener listener) {
        mView.findViewById(R.id.more_share).setOnClickListener(listener);
        return this;
    }
}
