/*
 * Lists the rooms followed by one fixed create-room row; a tap on a room hands it to the listener,
 * and a tap on the last row calls bottomClick.
 */
package com.aliyun.iot.ilop.herospeed.page.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.ilop.herospeed.page.bean.HomeBean;
import com.rdsmart.bitpark.R;

import java.util.List;

/**
 * The rooms, then a bottom entry that creates a room.
 */
public class RoompopAdapter extends TextRowAdapter {
    private final List<HomeBean.RoomBean> mRoomBeans;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void itemClick(HomeBean.RoomBean roomBean);

        void bottomClick();
    }

    public RoompopAdapter(Context context, List<HomeBean.RoomBean> roomBeans) {
        super(context);
        mRoomBeans = roomBeans;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The last position is the create-room row: two rooms give three rows, and position 2
        // calls bottomClick.
        return mRoomBeans.size() + 1;
    }

    @Override
    void bind(TextView name, View icon, int position) {
        // The icon is hidden on every row, so taps only come from the row itself; click ignores
        // onIcon in any case.
        icon.setVisibility(View.GONE);
        if (position < mRoomBeans.size()) {
            name.setText(mRoomBeans.get(position).name);
        } else {
            name.setText(R.string.create_room);
        }
    }

    @Override
    void click(int position, boolean onIcon) {
        if (position < mRoomBeans.size()) {
            mListener.itemClick(mRoomBeans.get(position));
        } else {
            mListener.bottomClick();
        }
    }
}
