/*
 * Checks what the home page loads from the cloud file and shows: the launcher screen, paging and
 * room grouping of many devices, the no-home and no-room states, request failure, switching homes
 * and the floating header on scroll. Tests write their own cloud JSON where the sample does not
 * fit, then launch and wait for an expected text.
 */
package com.aliyun.iot.ilop.herospeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.iot.ilop.herospeed.page.ilopmain.MainActivity;
import com.rdsmart.bitpark.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class HomeTest extends AppTest {

    /**
     * The launcher shows the sample's current home; the intent that unbinding sends opens it.
     */
    @Test
    public void launcherShowsCurrentHome() {
        launch("Door camera");
        // The first seven texts are the home name and the weather strip, which is why other tests
        // index device rows from 7.
        assertEquals(List.of("Home", "12℃", "56%", "North", "Temperature", "Humidity", "Wind", "Ungrouped devices", "IPC-002",
                "Living room", "Door camera", "Garage", "NVR-001", "Channel 1", "Channel 2"), texts(root()));
        // Built to match what unbinding starts, so the check shows that the main page answers that
        // route.
        Intent mainPage = new Intent("com.aliyun.iot.aep.demo.action.navigation", Uri.parse("http://aliyun.iot.aep.demo/page/ilopmain"));
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(mainPage, 0).activityInfo.name);
    }

    /**
     * Every page of devices is loaded and grouped into its room, those without a room first.
     */
    @Test
    public void homeLoadsRoomsAndAllDevicePages() throws Exception {
        // One device with no room, plus 120 split by i % 2 between r1 and r2: d0, d2 and so on go
        // to r1, and d1, d3 and so on to r2, 60 each.
        StringBuilder devices = new StringBuilder("{'homeId':'h1','iotId':'loose','deviceName':'Loose','nodeType':'DEVICE'}");
        for (int i = 0; i < 120; i++) {
            devices.append(",{'homeId':'h1','roomId':'r").append(i % 2 + 1).append("','iotId':'d").append(i)
                    .append("','deviceName':'Device ").append(i).append("','nodeType':'DEVICE'}");
        }
        // A second home with its own room and device checks that only h1's rooms and devices are
        // shown.
        cloud("{'homes':[{'homeId':'h1','name':'Home'},{'homeId':'h2','name':'Office'}],'rooms':[{'homeId':'h1','roomId':'r1','name':'Living room'},"
                + "{'homeId':'h1','roomId':'r2','name':'Garage'},{'homeId':'h2','roomId':'r3','name':'Lobby'}],'devices':[" + devices
                + ",{'homeId':'h2','roomId':'r3','iotId':'far','deviceName':'Far','nodeType':'DEVICE'}]}");
        // Waiting for the last device proves that pages past the first were fetched.
        launch("Device 119");
        List<String> texts = texts(root());
        assertEquals(List.of("Ungrouped devices", "Loose", "Living room", "Device 0"), texts.subList(7, 11));
        assertEquals(60, ((ViewGroup) ((View) find(root(), "Garage").getParent().getParent()).findViewById(R.id.room_devices)).getChildCount());
        // 131 = 7 header texts + 3 room titles + 121 device names.
        assertEquals(131, texts.size());
    }

    /**
     * Without a home, creating a family and adding a device open family management.
     */
    @Test
    public void noHomeShowsNoHomeAndOpensFamilyManagement() throws Exception {
        cloud("{'homes':[],'rooms':[],'devices':[]}");
        launch("No home yet");
        // Only the no-home state shows; the no-room text must stay hidden.
        assertFalse(texts(root()).contains("No room yet"));
        click(root(), "Create a home");
        routed("page/familymanager");
        // Without a home, both the add button and the room popup's create entry lead to family
        // management.
        root().findViewById(R.id.top_add_iv).performClick();
        routed("page/familymanager");
        root().findViewById(R.id.top_mamager_iv).performClick();
        click(popup("Create a room"), "Create a room");
        routed("page/familymanager");
    }

    @Test
    public void emptyHomeShowsNoRoomAndCreatesRoom() throws Exception {
        cloud("{'homes':[{'homeId':'h1','name':'Home'}],'rooms':[],'devices':[]}");
        launch("No room yet");
        click(root(), "Create a room");
        assertEquals(1, routed("page/room").getIntExtra("mode", 0));
    }

    @Test
    public void homeWithoutRoomsShowsItsDevicesUngrouped() throws Exception {
        cloud("{'homes':[{'homeId':'h1','name':'Home'}],'rooms':[],'devices':[{'homeId':'h1','iotId':'d1','deviceName':'Loose','nodeType':'DEVICE'}]}");
        launch("Loose");
        assertEquals(List.of("Ungrouped devices", "Loose"), texts(root()).subList(7, 9));
    }

    @Test
    public void failedRequestToastsItsError() {
        // A missing cloud file fails the first request, and the toast shows the file name.
        System.setProperty("iot.cloud", "missing.json");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "missing.json".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The popup lists the homes, the current one marked; another one loads its rooms.
     */
    @Test
    public void switchingHomeLoadsItsRooms() {
        launch("Door camera");
        click(root(), "Home");
        View homes = popup("Office");
        assertEquals(View.VISIBLE, ((View) find(homes, "Home").getParent()).findViewById(R.id.row_icon).getVisibility());
        assertEquals(View.INVISIBLE, ((View) find(homes, "Office").getParent()).findViewById(R.id.row_icon).getVisibility());
        click(homes, "Office");
        waitFor(() -> texts(root()).contains("Lobby camera"));
        assertEquals("Office", texts(root()).get(0));
        assertFalse(texts(root()).contains("Door camera"));
        click(root(), "Office");
        click(popup("Family management"), "Family management");
        assertEquals(2, ((List<?>) routed("page/familymanager").getSerializableExtra("home_beans")).size());
    }

    /**
     * The floating header shows once the page scrolls the standing view under the status bar.
     */
    @Test
    public void scrollingShowsFloatingHeader() {
        launch("Door camera");
        // A scroll of 250 passes the threshold here; scrolling back to 0 hides the header again.
        root().findViewById(R.id.scrollview).scrollTo(0, 250);
        assertEquals(View.VISIBLE, root().findViewById(R.id.meddle_tx_gone).getVisibility());
        root().findViewById(R.id.scrollview).scrollTo(0, 0);
        assertEquals(View.GONE, root().findViewById(R.id.meddle_tx_gone).getVisibility());
    }
}
