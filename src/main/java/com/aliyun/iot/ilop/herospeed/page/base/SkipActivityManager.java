/*
 * Opens pages by Router URL, packing the beans each page needs into a Bundle under fixed keys.
 * Each list is copied into an ArrayList before putSerializable, because the List type is not
 * Serializable while ArrayList is.
 */
package com.aliyun.iot.ilop.herospeed.page.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.ilop.herospeed.page.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the pages that this app does not hold, through the Router by URL.
 */
public class SkipActivityManager {

    public static void startFamilyManagerActivity(Context context, List<HomeBean> homeBeans) {
        Bundle bundle = new Bundle();
        // "home_beans" holds the copied list; startFamilyActivity uses the same key.
        bundle.putSerializable("home_beans", new ArrayList<>(homeBeans));
        Router.getInstance().toUrl(context, "page/familymanager", bundle);
    }

    /**
     * Moves the device to another home or room.
     */
    public static void startFamilyActivity(Context context, List<HomeBean> homeBeans, HomeBean.DeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("home_beans", new ArrayList<>(homeBeans));
        bundle.putSerializable("device", deviceBean);
        Router.getInstance().toUrl(context, "page/family", bundle);
    }

    /**
     * Mode 1 creates a room in the home, mode 2 edits the given room.
     */
    public static void startRoomActivity(Context context, String homeId, HomeBean.RoomBean roomBean, int mode) {
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        bundle.putSerializable("room", roomBean);
        bundle.putInt("mode", mode);
        Router.getInstance().toUrl(context, "page/room", bundle);
    }

    public static void startIPCameraActivity(Context context, List<HomeBean.DeviceBean> deviceBeans, List<HomeBean.RoomBean> roomBeans) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_beans", new ArrayList<>(deviceBeans));
        // Devices go under "device_beans" and rooms under "room_beans", the same rooms key that
        // startRoomChooseActivity uses.
        bundle.putSerializable("room_beans", new ArrayList<>(roomBeans));
        Router.getInstance().toUrl(context, "page/ipcamera", bundle);
    }

    public static void startChannelSelectShareActivity(Context context, HomeBean.DeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        // The bean is passed as is, since DeviceBean is itself Serializable.
        bundle.putSerializable("device", deviceBean);
        Router.getInstance().toUrl(context, "page/channelselectshare", bundle);
    }

    public static void startShareQRActivity(Context context, List<String> iotIds) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("iotIds", new ArrayList<>(iotIds));
        Router.getInstance().toUrl(context, "page/shareqr", bundle);
    }

    /**
     * Chooses a room for a device; the intent's extras (homeId, iotId...) go along.
     */
    public static void startRoomChooseActivity(Context context, List<HomeBean.RoomBean> roomBeans, HomeBean.DeviceBean deviceBean, Intent intent) {
        // Starts from a copy of the intent's extras, so they reach the page; an extra already
        // named "room_beans" or "device" is overwritten by the puts below.
        Bundle bundle = new Bundle(intent.getExtras());
        bundle.putSerializable("room_beans", new ArrayList<>(roomBeans));
        bundle.putSerializable("device", deviceBean);
        Router.getInstance().toUrl(context, "page/roomchoose", bundle);
    }
}
