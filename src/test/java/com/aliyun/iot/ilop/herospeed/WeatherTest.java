/*
 * Checks the home header's weather row against answers that weather() writes to the file named by
 * heweather.file. Each test writes the English and Chinese answers, launches the screen, and
 * compares the first seven texts under the root view. The status decides whether the values are
 * filled. A refused location permission must show a toast and leave the values empty.
 */
package com.aliyun.iot.ilop.herospeed;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class WeatherTest extends AppTest {

    /**
     * One template is formatted twice, once per wind direction, and the copies are keyed en and zh
     * so HeWeather can pick one by language.
     */
    private void weather(String status, String windEn, String windZh) throws Exception {
        String now = "{'status':'" + status + "','basic':{'location':'Hangzhou','parent_city':'Hangzhou'},'update':{'loc':'2026-12-15 09:00'},"
                + "'now':{'cond_txt':'Sunny','cond_code':'100','tmp':'7','hum':'81','wind_dir':'%s'}}";
        System.setProperty("heweather.file", file("{'en':" + String.format(now, windEn) + ",'zh':" + String.format(now, windZh) + "}").getPath());
    }

    /**
     * With location granted, the current weather fills temperature, humidity and wind, in
     * Chinese for app language 233.
     */
    @Test
    public void weatherFillsTheHeader() throws Exception {
        weather("ok", "North", "北风");
        launch("Door camera");
        // tmp 7 gives 7℃ and hum 81 gives 81% at indices 1 and 2, with the wind at 3, before the
        // three labels.
        assertEquals(List.of("Home", "7℃", "81%", "North", "Temperature", "Humidity", "Wind"), texts(root()).subList(0, 7));
        main.pause().stop().destroy();
        // commit() writes at once, so the saved language is in place before the relaunch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("language", 233).commit();
        launch("Door camera");
        assertEquals("北风", texts(root()).get(3));
    }

    @Test
    public void weatherWithoutOkStatusLeavesHeader() throws Exception {
        weather("unknown location", "North", "北风");
        launch("Door camera");
        // A status other than ok leaves all three values empty, while the labels still show.
        assertEquals(List.of("Home", "", "", "", "Temperature", "Humidity", "Wind"), texts(root()).subList(0, 7));
    }

    @Test
    public void refusedLocationToasts() {
        app.denyPermissions(LOCATION);
        launch("Door camera");
        // Request code 2 with both results denied is fed straight to the permission callback, as
        // if the dialog had been refused.
        home().onRequestPermissionsResult(2, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Location permission is needed for the weather", ShadowToast.getTextOfLatestToast());
        assertEquals("", texts(root()).get(1));
    }
}
