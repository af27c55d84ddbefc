/*
 * Shows the given rooms in the shared list popup through a RoompopAdapter. Its row clicks are
 * passed to the listener the caller hands in.
 */
package com.aliyun.iot.ilop.herospeed.pop;

import android.content.Context;

import com.aliyun.iot.ilop.herospeed.page.adapter.RoompopAdapter;
import com.aliyun.iot.ilop.herospeed.page.bean.HomeBean;

import java.util.List;

/**
 * The rooms to edit, and an entry that creates one.
 */
public class RoomPopup extends ListPopup<RoompopAdapter> {

    public RoomPopup(Context context, List<HomeBean.RoomBean> roomBeans) {
        super(context, new RoompopAdapter(context, roomBeans));
    }

    public void itemOnClickListener(RoompopAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }
}
