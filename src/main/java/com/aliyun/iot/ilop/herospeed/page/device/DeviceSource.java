/*
 * A process-wide, synchronized registry of device beans by iotId, so one screen can rename a
 * device that another screen is showing.
 */
package com.aliyun.iot.ilop.herospeed.page.device;

import com.aliyun.iot.ilop.herospeed.page.bean.HomeBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The devices that open screens show, by iotId.
 */
public class DeviceSource {
    private static final DeviceSource INSTANCE = new DeviceSource();
    private final Map<String, HomeBean.DeviceBean> devices = new HashMap<>();

    public static DeviceSource getInstance() {
        return INSTANCE;
    }

    public synchronized void put(HomeBean.DeviceBean deviceBean) {
        // A second bean with the same iotId replaces the first.
        devices.put(deviceBean.iotId, deviceBean);
    }

    public synchronized void remove(String iotId) {
        devices.remove(iotId);
    }

    public synchronized void updateNickName(String iotId, String nickName) {
        HomeBean.DeviceBean deviceBean = devices.get(iotId);
        // Unknown ids are ignored. A known one is changed in place, so anyone holding that bean
        // sees the new name.
        if (deviceBean != null) {
            deviceBean.nickName = nickName;
        }
    }
}
