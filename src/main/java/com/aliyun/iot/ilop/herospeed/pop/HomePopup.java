/*
 * Lists homes in the shared list popup through a HomeRecycleAdapter. Row clicks go to whatever
 * listener the caller hands to that adapter.
 */
package com.aliyun.iot.ilop.herospeed.pop;

import android.content.Context;

import com.aliyun.iot.ilop.herospeed.page.adapter.HomeRecycleAdapter;
import com.aliyun.iot.ilop.herospeed.page.bean.HomeBean;

import java.util.List;

/**
 * The homes to switch to, under a head entry to family management.
 */
public class HomePopup extends ListPopup<HomeRecycleAdapter> {

    public HomePopup(Context context, List<HomeBean> homeBeans) {
        super(context, new HomeRecycleAdapter(context, homeBeans));
    }

    public void itemOnClickListener(HomeRecycleAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }
}
