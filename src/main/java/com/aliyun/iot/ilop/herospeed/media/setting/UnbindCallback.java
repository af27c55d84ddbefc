/*
 * Handles the result of a device unbind request for SettingsActivity, whose instance it keeps to
 * drive the progress dialog, toasts and screen. On failure or a non-200 code it hides the dialog
 * and shows an error toast, and a null response only hides the dialog. On 200 it waits three
 * seconds, shows a success toast, opens the main page if some activity handles the navigation
 * intent, then finishes the settings screen.
 */
package com.aliyun.iot.ilop.herospeed.media.setting;

import android.content.Intent;
import android.net.Uri;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.rdsmart.bitpark.R;

class UnbindCallback implements IoTCallback {


    /**
     * Activity whose dialog, toasts and lifecycle this callback drives.
     */
    final SettingsActivity settingsActivity;

    UnbindCallback(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onFailure(IoTRequest ioTRequest, Exception e) {
        settingsActivity.dismissProgressDialog();
        settingsActivity.showToast(settingsActivity.getResources().getString(R.string.ipc_setting_unbind_err));
    }

    @Override
    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

        if(ioTResponse!=null){
            if(ioTResponse.getCode()==200) {
                try {
                    // Blocks the callback's thread for 3000 ms before success is reported.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                settingsActivity.showToast(settingsActivity.getResources().getString(R.string.ipc_setting_unbind_success));
                settingsActivity.dismissProgressDialog();
                Intent intent = new Intent("com.aliyun.iot.aep.demo.action.navigation", Uri
                        .parse("http://aliyun.iot.aep.demo/page/ilopmain"));
                // The activity is started only when queryIntentActivities finds a match, so no
                // ActivityNotFoundException is thrown when nothing resolves the intent.
                if (!settingsActivity.getPackageManager().queryIntentActivities(intent,0).isEmpty()) {
                    settingsActivity.startActivityForResult(intent, -1);
                }
                settingsActivity.finish();
            }else {
                settingsActivity.showToast(settingsActivity.getResources().getString(R.string.ipc_setting_unbind_err));
                settingsActivity.dismissProgressDialog();
            }
        }else{
            settingsActivity.dismissProgressDialog();
        }
    }



}
