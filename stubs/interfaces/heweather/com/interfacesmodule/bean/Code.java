// Stand-in for the weather SDK (not served): an answer's status.
package interfaces.heweather.com.interfacesmodule.bean;

public enum Code {
    OK("ok");

    private final String code;

    Code(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
