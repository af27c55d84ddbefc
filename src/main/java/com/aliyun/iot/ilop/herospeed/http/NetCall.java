/*
 * A callback pair through which IOTHttpUtil reports a request's text result or its error message.
 */
package com.aliyun.iot.ilop.herospeed.http;

/**
 * Answer of IOTHttpUtil, called on the client's worker thread.
 */
public interface NetCall {
    String success(String data);

    void failed(String error);
}
