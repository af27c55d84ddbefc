// Stand-in for the weather SDK (not served): the language asked for.
package interfaces.heweather.com.interfacesmodule.bean;

public enum Lang {
    ENGLISH("en"), CHINESE_SIMPLIFIED("zh");

    private final String code;

    Lang(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
