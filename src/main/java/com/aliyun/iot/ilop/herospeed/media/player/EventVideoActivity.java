/*
 * A screen whose only content is a title bar named after the "nickName" extra, and whose back
 * button finishes it.
 */
package com.aliyun.iot.ilop.herospeed.media.player;

import android.os.Bundle;
import android.view.View;

import com.aliyun.iot.hs.ipcview.BaseActivity;
import com.aliyun.iot.hs.ipcview.widget.TitleView;

/**
 * Cloud playback of the device of the "iotId" extra, titled with its "nickName" extra. The video
 * itself comes from the platform's player, which this app does not hold.
 */
public class EventVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code with no attributes and set as the whole content view.
        TitleView titleView = new TitleView(this, null);
        setContentView(titleView);
        titleView.setTitle(getIntent().getStringExtra("nickName"));
        titleView.setLeftButtonOnClickListener((View v) -> finish());
    }
}
