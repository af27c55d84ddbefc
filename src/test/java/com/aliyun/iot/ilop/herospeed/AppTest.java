/*
 * Base for the app's Robolectric tests. Before each test it writes the sample cloud into a
 * temporary file named by the iot.cloud property, grants location, and registers an activity named
 * RoutedPage that resolves the app's navigation intents. The helpers launch MainActivity, pump the
 * main looper until a text appears, find and tap views by their shown text, read the latest popup
 * and check the route of the next started intent. After each test the activity is destroyed and
 * the file properties are cleared.
 */
package com.aliyun.iot.ilop.herospeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.iot.ilop.herospeed.page.ilopmain.HomeFragment;
import com.aliyun.iot.ilop.herospeed.page.ilopmain.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * Runs the app on a copy of the sample cloud (or a test's own), with location granted and every
 * routed page answering.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Both location permissions, shared with StartApp so the plain launcher run is granted the
     * same.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ShadowApplication app;
    /**
     * The temporary cloud file; tests read it back to check what the app wrote.
     */
    File cloud;
    ActivityController<MainActivity> main;

    @Before
    public void setUpApp() throws Exception {
        // Each test works on its own copy, so writes by the app never touch stubs/cloud.json; a
        // test that calls cloud() again replaces it.
        cloud(new String(Files.readAllBytes(Paths.get("stubs/cloud.json"))));
        app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(LOCATION);
        ComponentName page = new ComponentName(RuntimeEnvironment.getApplication(), "RoutedPage");
        IntentFilter filter = new IntentFilter("com.aliyun.iot.aep.demo.action.navigation");
        filter.addDataScheme("http");
        // The filter matches the navigation action with an http URI on the routing host. Any
        // routed page therefore resolves to RoutedPage, startActivity succeeds, and routed() can
        // read the intent back.
        filter.addDataAuthority("aliyun.iot.aep.demo", null);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(page);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(page, filter);
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        // Clears both properties so one test's cloud or weather file does not leak into the next
        // test in the same JVM.
        System.clearProperty("iot.cloud");
        System.clearProperty("heweather.file");
    }

    File file(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        return file;
    }

    void cloud(String json) throws Exception {
        cloud = file(json);
        System.setProperty("iot.cloud", cloud.getPath());
    }

    void launch(String shown) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> texts(root()).contains(shown));
    }

    HomeFragment home() {
        return (HomeFragment) main.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    View root() {
        return main.get().getWindow().getDecorView();
    }

    static void waitFor(BooleanSupplier condition) {
        // Up to 1000 rounds, each running queued main-thread work and then sleeping 10 ms, give
        // background loads about ten seconds before the final assert fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
        assertTrue(condition.getAsBoolean());
    }

    // The shown TextViews under the view, in order.
    static List<TextView> textViews(View view) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        // Children that are INVISIBLE or GONE are skipped with their whole subtree, so texts()
        // reflects only what the screen shows. The starting view's own visibility is not checked.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                found.addAll(textViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        textViews(view).forEach(textView -> texts.add(textView.getText().toString()));
        return texts;
    }

    static View find(View root, String text) {
        return textViews(root).stream().filter(view -> view.getText().toString().equals(text)).findFirst().get();
    }

    // Taps the text's nearest view that takes taps.
    static void click(View root, String text) {
        View view = find(root, text);
        // Climbs parents until one has a click listener; a text with no clickable ancestor ends
        // the test with an exception.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    View popup(String shown) {
        // Reads the latest popup window each time, so an older popup cannot satisfy the wait once
        // a newer one has opened.
        waitFor(() -> texts(app.getLatestPopupWindow().getContentView()).contains(shown));
        return app.getLatestPopupWindow().getContentView();
    }

    Intent started() {
        // Each call removes the intent it returns, so repeated calls walk the started activities
        // in order and return null once none remain.
        return app.getNextStartedActivity();
    }

    Intent routed(String page) {
        Intent intent = started();
        // Compares the full data string, so page is the path after the routing host, such as
        // page/scan.
        assertEquals("http://aliyun.iot.aep.demo/" + page, intent.getDataString());
        return intent;
    }
}
