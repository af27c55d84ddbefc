/*
 * A device settings screen. It takes the device bean from the "settingdevice" extra, registers it
 * in DeviceSource for the screen's lifetime, shows its name, opens ChangeEqNameActivity for a
 * rename and sends the unbind request. Because DeviceSource holds this very bean, a nickname
 * update there changes mDevice, so onActivityResult only has to read the name again.
 */
package com.aliyun.iot.ilop.herospeed.media.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.hs.ipcview.BaseActivity;
import com.aliyun.iot.hs.ipcview.widget.TitleView;
import com.aliyun.iot.ilop.herospeed.page.bean.HomeBean;
import com.aliyun.iot.ilop.herospeed.page.device.DeviceSource;
import com.rdsmart.bitpark.R;

/**
 * A device's settings, for the device of the "settingdevice" extra: its name, which opens the
 * rename screen, and unbinding it.
 */
public class SettingsActivity extends BaseActivity {
    private HomeBean.DeviceBean mDevice;
    private TextView mNameTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        mDevice = (HomeBean.DeviceBean) getIntent().getSerializableExtra("settingdevice");
        // Registers this bean, not a copy, so DeviceSource.updateNickName on its iotId changes
        // mDevice itself; onDestroy removes the entry again.
        DeviceSource.getInstance().put(mDevice);
        TitleView titleView = findViewById(R.id.settingsTitle);
        titleView.setTitle(getString(R.string.device_setting));
        titleView.setLeftButtonOnClickListener((View v) -> finish());
        mNameTx = findViewById(R.id.setting_name_tx);
        mNameTx.setText(mDevice.getShowName());
        mNameTx.setOnClickListener((View v) -> {
            Intent intent = new Intent(this, ChangeEqNameActivity.class);
            intent.putExtra("device", mDevice);
            startActivityForResult(intent, ChangeEqNameActivity.REQUEST_CODE);
        });
        findViewById(R.id.setting_unbind).setOnClickListener((View v) -> unbind());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code refreshes, including a cancel, which simply shows the unchanged name.
        if (requestCode == ChangeEqNameActivity.REQUEST_CODE) {
            // ChangeEqNameActivity renamed the device through DeviceSource.
            mNameTx.setText(mDevice.getShowName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceSource.getInstance().remove(mDevice.iotId);
    }

    private void unbind() {
        showProgressDialog();
        // Asks the platform to unbind the device by iotId with API version 1.0.2; the answer goes
        // to UnbindCallback, which is handed this activity.
        new IoTAPIClientFactory().getClient().send(new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath("/uc/unbindAccountAndDev")
                .setApiVersion("1.0.2")
                .addParam("iotId", mDevice.iotId)
                .build(), new UnbindCallback(this));
    }
}
