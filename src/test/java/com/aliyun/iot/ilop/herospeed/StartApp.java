/*
 * A runner rather than a check. It launches MainActivity under Robolectric with location granted,
 * idles the main looper 200 times with 10 ms sleeps so the loads can finish, then prints the
 * visible texts of the home page.
 */
package com.aliyun.iot.ilop.herospeed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.iot.ilop.herospeed.page.ilopmain.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from its launcher activity with location granted, on the cloud and weather files
 * that -Diot.cloud and -Dheweather.file name (else the samples in stubs/), and prints its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppTest.LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // About two seconds of looper turns; with no assertion, a slow load just prints an earlier
        // screen.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("Home page: " + AppTest.texts(activity.getWindow().getDecorView()));
    }
}
