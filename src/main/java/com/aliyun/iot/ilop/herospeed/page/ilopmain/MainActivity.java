/*
 * Hosts HomeFragment as the whole content of the main screen.
 */
package com.aliyun.iot.ilop.herospeed.page.ilopmain;

import android.os.Bundle;

import com.aliyun.iot.hs.ipcview.BaseActivity;

/**
 * The app's main page: the Home tab.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the restored fragment is already present, so adding it again would stack a
        // second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
    }
}
