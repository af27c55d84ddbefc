/*
 * Drives the device settings, rename and cloud playback screens directly from intents, then checks
 * toasts, whether the screen finishes, and what the app wrote to the cloud file. The helpers build
 * an intent carrying a device bean under a given key, start a screen fully set up, and submit a
 * name on the rename screen.
 */
package com.aliyun.iot.ilop.herospeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.aliyun.iot.ilop.herospeed.media.player.EventVideoActivity;
import com.aliyun.iot.ilop.herospeed.media.setting.ChangeEqNameActivity;
import com.aliyun.iot.ilop.herospeed.media.setting.SettingsActivity;
import com.aliyun.iot.ilop.herospeed.page.bean.HomeBean;
import com.aliyun.iot.ilop.herospeed.page.ilopmain.MainActivity;
import com.rdsmart.bitpark.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

public class DeviceSettingsTest extends AppTest {

    /**
     * Only iotId and nickName are filled in; the nick name is what the screens show as the
     * device's name.
     */
    private static Intent with(Class<?> screen, String key, String iotId) {
        HomeBean.DeviceBean deviceBean = new HomeBean.DeviceBean();
        deviceBean.iotId = iotId;
        deviceBean.nickName = "Door camera";
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, deviceBean);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the activity without waiting, so callers poll isFinishing or the latest toast for
     * the asynchronous result.
     */
    private static ChangeEqNameActivity rename(Intent intent, String name) {
        ChangeEqNameActivity activity = start(ChangeEqNameActivity.class, intent);
        ((EditText) activity.findViewById(R.id.change_name_et)).setText(name);
        activity.findViewById(R.id.submit).performClick();
        return activity;
    }

    /**
     * The name opens the rename screen, whose name reaches the cloud and shows on return.
     */
    @Test
    public void renamingShowsTheNewName() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class, with(SettingsActivity.class, "settingdevice", "cam1"));
        // Tapping the shown name starts the rename screen; started() hands back that intent, so
        // the same extras launch it.
        click(settings.getWindow().getDecorView(), "Door camera");
        Intent intent = started();
        assertEquals(ChangeEqNameActivity.class.getName(), intent.getComponent().getClassName());
        // Passes once the rename screen closes itself after the cloud accepted the name.
        waitFor(rename(intent, "Porch")::isFinishing);
        assertEquals("Name changed", ShadowToast.getTextOfLatestToast());
        assertTrue(new String(Files.readAllBytes(cloud.toPath())).contains("Porch"));
        // Returns to settings with a canceled result and no data; the new name must still appear
        // on screen.
        shadowOf(settings).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertTrue(texts(settings.getWindow().getDecorView()).contains("Porch"));
    }

    @Test
    public void renameRefusesEmptyNameAndToastsFailure() {
        Intent intent = with(ChangeEqNameActivity.class, "device", "cam1");
        // An empty name leaves the screen open and toasts a prompt.
        assertFalse(rename(intent, "").isFinishing());
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        // A cloud path that does not exist makes the request fail; the real file is restored
        // before the next cases.
        System.setProperty("iot.cloud", "missing.json");
        rename(intent, "Porch");
        waitFor(() -> "Renaming failed".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("iot.cloud", cloud.getPath());
        // Resetting the toasts between cases stops an earlier failure toast from satisfying the
        // next wait.
        ShadowToast.reset();
        // Two unknown-device cases: an id the cloud lacks, and an intent with no device extra at
        // all. Both must toast failure and keep the screen open.
        for (Intent unknown : new Intent[]{with(ChangeEqNameActivity.class, "device", "gone"), new Intent(RuntimeEnvironment.getApplication(), ChangeEqNameActivity.class)}) {
            ChangeEqNameActivity activity = rename(unknown, "Porch");
            waitFor(() -> "Renaming failed".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());
            ShadowToast.reset();
        }
    }

    /**
     * Unbinding removes the device from the cloud and goes back to the main page.
     */
    @Test
    public void unbindGoesBackToMainPage() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class, with(SettingsActivity.class, "settingdevice", "cam1"));
        settings.findViewById(R.id.setting_unbind).performClick();
        waitFor(() -> "Device unbound".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(settings.isFinishing());
        // Resolves the started intent through the package manager, because unbinding goes back by
        // navigation intent rather than by naming the class.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started(), 0).activityInfo.name);
        // The device id must be absent from the cloud file afterwards.
        assertFalse(new String(Files.readAllBytes(cloud.toPath())).contains("cam1"));
    }

    @Test
    public void unbindOfUnknownDeviceToasts() {
        SettingsActivity settings = start(SettingsActivity.class, with(SettingsActivity.class, "settingdevice", "gone"));
        settings.findViewById(R.id.setting_unbind).performClick();
        waitFor(() -> "Unbinding failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.isFinishing());
    }

    /**
     * Cloud playback is titled with the device's name; back closes it.
     */
    @Test
    public void cloudPlaybackShowsDeviceName() {
        // Cloud playback takes the id and name as plain string extras, not as a device bean.
        EventVideoActivity video = start(EventVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventVideoActivity.class)
                .putExtra("iotId", "cam1").putExtra("nickName", "Door camera"));
        assertTrue(texts(video.getWindow().getDecorView()).contains("Door camera"));
        video.findViewById(R.id.title_left).performClick();
        assertTrue(video.isFinishing());
    }
}
