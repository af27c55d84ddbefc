// Stand-in for the weather SDK and its service (not served): reads the current weather in the asked
// language from a JSON file, the one that the system property heweather.file names, else stubs/weather.json.
package interfaces.heweather.com.interfacesmodule.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import interfaces.heweather.com.interfacesmodule.bean.Lang;
import interfaces.heweather.com.interfacesmodule.bean.Unit;
import interfaces.heweather.com.interfacesmodule.bean.weather.now.Now;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class HeWeather {

    public interface OnResultWeatherNowBeanListener {
        void onError(Throwable e);

        void onSuccess(Now now);
    }

    /**
     * Here the context and unit are ignored and the file is read on the caller's thread, unlike
     * the SDK, which queries the weather service with them.
     */
    public static void getWeatherNow(Context context, Lang lang, Unit unit, final OnResultWeatherNowBeanListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            String file = System.getProperty("heweather.file", "stubs/weather.json");
            JsonObject all = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), JsonObject.class);
            final Now now = new Gson().fromJson(all.get(lang.getCode()), Now.class);
            if (now == null) {
                throw new IllegalArgumentException("no weather in " + lang.getCode());
            }
            main.post(() -> listener.onSuccess(now));
        } catch (Exception e) {
            main.post(() -> listener.onError(e));
        }
    }
}
