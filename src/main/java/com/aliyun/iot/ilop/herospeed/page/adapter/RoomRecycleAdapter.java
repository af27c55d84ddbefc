/*
 * Shows one row per room with its name, add and manager buttons, and an inner list of its devices
 * built as plain views. The room buttons and each device's more icon go straight to the listener.
 * A tap on a device row goes through deviceClick, which chooses between opening a gateway's
 * channels and opening a single camera. mRoomBeans is the shared state: each bind reads it,
 * deviceClick searches all of it for channels, and changeData replaces it wholesale.
 */
package com.aliyun.iot.ilop.herospeed.page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.iot.ilop.herospeed.page.bean.HomeBean;
import com.rdsmart.bitpark.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A row per room: its name, add and manager buttons, and its devices, each with a more button.
 */
public class RoomRecycleAdapter extends RecyclerView.Adapter<RoomRecycleAdapter.RoomHolder> {
    private final Context mContext;
    private List<HomeBean.RoomBean> mRoomBeans;
    /**
     * Must be set before any tap, since every click lambda calls it without a check.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void itemAddDeviceClick(HomeBean.RoomBean roomBean);

        void itemRoomManagerClick(HomeBean.RoomBean roomBean);

        void deviceMoreClickListener(HomeBean.DeviceBean deviceBean);

        void deviceNvrClickListener(List<HomeBean.DeviceBean> deviceBeanList);

        void deviceIPCClickListener(List<HomeBean.DeviceBean> deviceBeanList);
    }

    public RoomRecycleAdapter(Context context, List<HomeBean.RoomBean> roomBeans) {
        mContext = context;
        mRoomBeans = roomBeans;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows these rooms. Each room shows its own devices, so hasDevice changes nothing here.
     */
    public void changeData(List<HomeBean.RoomBean> roomBeans, boolean hasDevice) {
        // Keeps the caller's list itself rather than a copy, and redraws every row.
        mRoomBeans = roomBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRoomBeans.size();
    }

    @Override
    public RoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomHolder(LayoutInflater.from(mContext).inflate(R.layout.item_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomHolder holder, int position) {
        final HomeBean.RoomBean roomBean = mRoomBeans.get(position);
        holder.name.setText(roomBean.name);
        // Listeners are set again on every bind, so a recycled holder acts on the room it now
        // shows.
        holder.add.setOnClickListener(v -> mListener.itemAddDeviceClick(roomBean));
        holder.manager.setOnClickListener(v -> mListener.itemRoomManagerClick(roomBean));
        // A recycled holder still holds the previous room's device rows; without clearing them,
        // rows would pile up.
        holder.devices.removeAllViews();
        for (final HomeBean.DeviceBean deviceBean : roomBean.deviceBeanList) {
            // Inflated with the device list as parent so it gets that parent's layout params, but
            // it is not attached; addView attaches it.
            View row = LayoutInflater.from(mContext).inflate(R.layout.item_text_row, holder.devices, false);
            ((TextView) row.findViewById(R.id.row_name)).setText(deviceBean.getShowName());
            row.setOnClickListener(v -> deviceClick(deviceBean));
            row.findViewById(R.id.row_icon).setOnClickListener(v -> mListener.deviceMoreClickListener(deviceBean));
            holder.devices.addView(row);
        }
    }

    /**
     * A gateway with sub-devices (an NVR) opens its channels: the loaded devices whose iotId it lists.
     * Any other device opens alone.
     */
    private void deviceClick(HomeBean.DeviceBean deviceBean) {
        // Only a gateway with at least one listed sub-device takes the channel path; a null or
        // empty list falls to the single-device branch.
        if (deviceBean.nodeType.contains("GATEWAY") && deviceBean.subDeviceIotIdList != null && deviceBean.subDeviceIotIdList.size() > 0) {
            List<HomeBean.DeviceBean> channels = new ArrayList<>();
            // Searches every loaded room, keeping room order and then device order. Sub-device ids
            // with no loaded bean are left out, so the list can be empty. For example, if the
            // gateway lists A, B and C and the rooms hold A and C, the result is [A, C].
            for (HomeBean.RoomBean roomBean : mRoomBeans) {
                for (HomeBean.DeviceBean channel : roomBean.deviceBeanList) {
                    if (deviceBean.subDeviceIotIdList.contains(channel.iotId)) {
                        channels.add(channel);
                    }
                }
            }
            mListener.deviceNvrClickListener(channels);
        } else {
            mListener.deviceIPCClickListener(Collections.singletonList(deviceBean));
        }
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View add;
        final View manager;
        final LinearLayout devices;

        RoomHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.room_name);
            add = itemView.findViewById(R.id.room_add);
            manager = itemView.findViewById(R.id.room_manager);
            devices = itemView.findViewById(R.id.room_devices);
        }
    }
}
