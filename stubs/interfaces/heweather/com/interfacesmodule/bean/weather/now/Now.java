// Stand-in for the weather SDK (not served): the current weather, its parts keyed as the service's JSON.
package interfaces.heweather.com.interfacesmodule.bean.weather.now;

import java.util.Map;

public class Now {
    private String status;
    private Map<String, String> basic;
    private Map<String, String> update;
    private Map<String, String> now;

    public String getStatus() {
        return status;
    }

    public Map<String, String> getBasic() {
        return basic;
    }

    public Map<String, String> getUpdate() {
        return update;
    }

    public Map<String, String> getNow() {
        return now;
    }
}
