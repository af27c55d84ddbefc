/*
 * Lets the user rename one device: it reads the device passed in the launching intent, fills an
 * edit box with its current nickname, and on submit sends the new name with the device's iotId to
 * the nickname-setting API path. A failed call or any non-200 code shows a failure toast. A 200
 * code writes the new name into DeviceSource's local list, then on the main thread shows a success
 * toast and closes the screen.
 */
package com.aliyun.iot.ilop.herospeed.media.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.hs.ipcview.BaseActivity;
import com.aliyun.iot.hs.ipcview.widget.TitleView;
import com.aliyun.iot.ilop.herospeed.page.bean.HomeBean;
import com.aliyun.iot.ilop.herospeed.page.device.DeviceSource;
import com.rdsmart.bitpark.R;

public class ChangeEqNameActivity extends BaseActivity {

    private TitleView titleView;
    private Context context;
    private HomeBean.DeviceBean device;
    private EditText editText;
    private Button changeNickNameSave;
    /**
     * API path for the rename request; requestChangeName passes it to the request builder.
     */
    private final String path ="/uc/setDeviceNickName";
    public static final int REQUEST_CODE = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_eq_name_activity);
        // context is assigned after initView, which never reads it; the click listeners use
        // ChangeEqNameActivity.this instead.
        initView();
        this.context = this;
    }

    private void initView() {
        // Comes from the "device" serializable extra and can be null, so every later use checks it
        // first.
        device = (HomeBean.DeviceBean) getIntent().getSerializableExtra("device");
        titleView = findViewById(R.id.changeNameTitle);
        titleView.setRightImgVisibility(View.GONE);
        titleView.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setTitle(getResources().getString(R.string.hs_setting_modify_title));


        editText = findViewById(R.id.change_name_et);
        // The box is filled only when a nickname exists; setting the selection at its length puts
        // the cursor after the last character, e.g. "Cam1" gives position 4.
        if(device!=null&&device.nickName!=null) {
            editText.setText(device.nickName);
            editText.setSelection(device.nickName.length());
        }
        changeNickNameSave = findViewById(R.id.submit);
        changeNickNameSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null or empty text gets a toast and no request; a name made only of spaces is
                // not empty and is still sent.
                if (TextUtils.isEmpty(editText.getText())) {
                    Toast.makeText(ChangeEqNameActivity.this, getResources().getString(R.string.hs_setting_nickname_none), Toast.LENGTH_SHORT).show();
                } else {
                    String nickName = editText.getText().toString();
                    // With no device in the intent, iotId is sent as null.
                    requestChangeName(device == null ? null : device.iotId, nickName);
                }
            }
        });

    }

    public void requestChangeName(String iotId, final String nickName) {
        Log.d("ChangeEqNameActivity", "_______________" + iotId);
        IoTRequest request = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(this.path)
                .setApiVersion("1.0.2")
                .addParam("nickName", nickName)
                .addParam("iotId", iotId)
                .build();

        // Both outcomes post their UI work to the main thread: failure through editText.post,
        // success through a Handler on the main looper.
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChangeEqNameActivity.this, getResources().getString(R.string.device_setting_modyfy_falure), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Log.d("ChangeEqNameActivity", "onResponse");
                // Any code other than 200 is handled as a failure by calling onFailure with a null
                // exception, which only shows the failure toast.
                if (ioTResponse.getCode() != 200) {
                    onFailure(ioTRequest, null);
                    return;
                }
                // The local device list is updated before the hop to the main thread.
                DeviceSource.getInstance().updateNickName(iotId,nickName);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    Toast.makeText(ChangeEqNameActivity.this, getResources().getString(R.string.device_setting_modyfy_succ), Toast.LENGTH_SHORT).show();
                    // Closing after the toast returns the user to the previous screen once the
                    // name is saved.
                    finish();
                });
            }
        });

    }

}
