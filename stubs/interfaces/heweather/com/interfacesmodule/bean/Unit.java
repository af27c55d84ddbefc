// Stand-in for the weather SDK (not served): the units asked for.
package interfaces.heweather.com.interfacesmodule.bean;

public enum Unit {
    METRIC
}
