/*
 * Plain Serializable beans for homes, rooms and devices, so they can travel in Intent extras and
 * Bundles. The nested classes are static and each is Serializable on its own.
 */
package com.aliyun.iot.ilop.herospeed.page.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A home of the signed-in user, with the beans of its rooms and devices.
 */
public class HomeBean implements Serializable {
    public String homeId;
    public String name;
    public boolean currentShowHome;

    public static class RoomBean implements Serializable {
        public String roomId;
        public String name;
        /**
         * Starts empty, so a room with no devices iterates as an empty list.
         */
        public List<DeviceBean> deviceBeanList = new ArrayList<>();
    }

    public static class DeviceBean implements Serializable {
        public String iotId;
        public String nickName;
        public String deviceName;
        public String homeId;
        public String roomId;
        public String nodeType;
        /**
         * The iotIds of a gateway's channels.
         */
        public List<String> subDeviceIotIdList;

        /**
         * The name the user gave, else the device's own.
         */
        public String getShowName() {
            // Only null falls back; an empty nickName is shown as empty.
            return nickName == null ? deviceName : nickName;
        }
    }
}
