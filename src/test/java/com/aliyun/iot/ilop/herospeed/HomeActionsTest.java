/*
 * Covers what the home page's buttons, popups and events start, on the sample cloud launched
 * before each test until "Door camera" shows. Most checks tap a view by its text, or a button
 * beside a row, and then read the started intent. Routed pages are matched by path and their
 * extras read back; settings and playback are matched by activity class.
 */
package com.aliyun.iot.ilop.herospeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.aliyun.iot.ilop.herospeed.eventmsg.EventResult;
import com.aliyun.iot.ilop.herospeed.media.player.EventVideoActivity;
import com.aliyun.iot.ilop.herospeed.media.setting.SettingsActivity;
import com.aliyun.iot.ilop.herospeed.page.bean.HomeBean;
import com.rdsmart.bitpark.R;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class HomeActionsTest extends AppTest {
    /**
     * Carried by the posted results so the home page takes them as bind responses.
     */
    private static final String BIND_URL = "https://www.app-host.example/api/device/bind-device";

    @Before
    public void launchSample() {
        launch("Door camera");
    }

    private View button(View root, String row, int id) {
        // Looks the id up inside the row that holds the text, so the button belongs to that row
        // and not to the first match on the page.
        return ((View) find(root, row).getParent()).findViewById(id);
    }

    private void menu(String device, String entry) {
        // Opens the menu from the row's icon, waits for the popup naming the device, then taps the
        // entry.
        button(root(), device, R.id.row_icon).performClick();
        click(popup(device), entry);
    }

    private static String iotId(Intent intent, String key) {
        Object extra = intent.getSerializableExtra(key);
        // Some pages get a list of devices and others a single device; either way the first bean's
        // iotId is returned.
        return ((HomeBean.DeviceBean) (extra instanceof List ? ((List<?>) extra).get(0) : extra)).iotId;
    }

    /**
     * Add device routes with the home and its rooms; scan routes once the camera is granted.
     */
    @Test
    public void addSheetRoutesToAddDeviceAndScan() {
        root().findViewById(R.id.top_add_iv).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add device");
        Intent added = routed("page/ilopadddevice");
        assertEquals("h1", added.getStringExtra("homeId"));
        assertEquals(3, ((List<?>) added.getSerializableExtra("room_beans")).size());
        // Camera permission is granted first, so the scan entry routes at once instead of asking.
        app.grantPermissions(Manifest.permission.CAMERA);
        button(root(), "Living room", R.id.room_add).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Scan");
        routed("page/scan");
    }

    /**
     * Rooms open for editing, the ungrouped one excepted; the bottom entry creates one.
     */
    @Test
    public void roomPopupEditsAndCreatesRooms() {
        root().findViewById(R.id.top_mamager_iv).performClick();
        // Tapping the ungrouped room must toast and start nothing, so started() returns null.
        click(popup("Ungrouped devices"), "Ungrouped devices");
        assertEquals("This room cannot be edited", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        // The popup opens from any room's manager button; it is opened from Garage's, yet Living
        // room is the one edited.
        button(root(), "Garage", R.id.room_manager).performClick();
        click(popup("Living room"), "Living room");
        Intent edit = routed("page/room");
        // Mode 2 edits an existing room and mode 1 creates one, as the create check below shows.
        assertEquals(2, edit.getIntExtra("mode", 0));
        assertEquals("r1", ((HomeBean.RoomBean) edit.getSerializableExtra("room")).roomId);
        root().findViewById(R.id.meddle_mamager_iv).performClick();
        click(popup("Create a room"), "Create a room");
        assertEquals(1, routed("page/room").getIntExtra("mode", 0));
    }

    /**
     * The device menu opens settings, cloud playback, moving and sharing for that device.
     */
    @Test
    public void deviceMenuOpensItsPages() {
        menu("Door camera", "Settings");
        Intent settings = started();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("cam1", iotId(settings, "settingdevice"));
        menu("Door camera", "Cloud playback");
        Intent cloud = started();
        assertEquals(EventVideoActivity.class.getName(), cloud.getComponent().getClassName());
        assertEquals("cam1", cloud.getStringExtra("iotId"));
        assertEquals("Door camera", cloud.getStringExtra("nickName"));
        menu("IPC-002", "Cloud playback");
        assertEquals("IPC-002", started().getStringExtra("nickName"));
        menu("Door camera", "Move to another room");
        assertEquals("cam1", iotId(routed("page/family"), "device"));
        // A gateway shares through channel selection, while a camera goes straight to the QR page
        // with its id in a list.
        menu("NVR-001", "Share");
        assertEquals("nvr1", iotId(routed("page/channelselectshare"), "device"));
        menu("Door camera", "Share");
        assertEquals(List.of("cam1"), routed("page/shareqr").getSerializableExtra("iotIds"));
    }

    /**
     * A camera opens the camera page; a gateway lists its channels, which open it or its menu.
     */
    @Test
    public void devicesOpenCameraOrChannels() {
        click(root(), "Door camera");
        assertEquals("cam1", iotId(routed("page/ipcamera"), "device_beans"));
        click(root(), "NVR-001");
        View channels = popup("Choose a channel");
        // The channel popup shows its title and then only that gateway's channels, in order.
        assertEquals(List.of("Choose a channel", "Channel 1", "Channel 2"), texts(channels));
        click(channels, "Channel 2");
        assertEquals("ch2", iotId(routed("page/ipcamera"), "device_beans"));
        // The icon beside a channel opens the device menu for that channel, headed by its name.
        button(channels, "Channel 1", R.id.row_icon).performClick();
        assertEquals("Channel 1", texts(popup("Cloud playback")).get(0));
    }

    /**
     * A bound device opens the room chooser; an error event toasts.
     */
    @Test
    public void bindEventOpensRoomChooser() {
        // Status 200 with the bind URL and an id stands for a successful bind.
        EventBus.getDefault().post(new EventResult(200, BIND_URL, "cam9"));
        Intent chooser = routed("page/roomchoose");
        assertEquals("h1", chooser.getStringExtra("homeId"));
        assertEquals("cam9", chooser.getStringExtra("iotId"));
        // An error result's third argument is the message the toast shows.
        EventBus.getDefault().post(new EventResult(EventResult.RESULT_ERROR, BIND_URL, "bind failed"));
        assertEquals("bind failed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A result with data for codes 1 or 3 opens the room chooser with the home.
     */
    @Test
    public void activityResultOpensRoomChooser() {
        // Request code 3 with no data starts nothing; code 1 with an iotId extra opens the
        // chooser.
        home().onActivityResult(3, 0, null);
        assertNull(started());
        home().onActivityResult(1, 0, new Intent().putExtra("iotId", "cam9"));
        Intent chooser = routed("page/roomchoose");
        assertEquals("h1", chooser.getStringExtra("homeId"));
        assertEquals("cam9", chooser.getStringExtra("iotId"));
    }
}
