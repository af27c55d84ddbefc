/*
 * An immutable carrier of a request's response code, its URL and a payload, passed to EventBus
 * subscribers.
 */
package com.aliyun.iot.ilop.herospeed.eventmsg;

/**
 * The result of a request, posted on the EventBus.
 */
public class EventResult {
    /**
     * A sentinel for responseCode; because it is negative it cannot clash with an HTTP status.
     */
    public static final int RESULT_ERROR = -1;

    private final int responseCode;
    private final String requestUrl;
    private final Object object;

    public EventResult(int responseCode, String requestUrl, Object object) {
        this.responseCode = responseCode;
        this.requestUrl = requestUrl;
        this.object = object;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public Object getObject() {
        return object;
    }
}
