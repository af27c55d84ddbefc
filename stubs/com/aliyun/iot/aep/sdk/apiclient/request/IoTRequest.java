// Stand-in for the platform's API client (not served): a request, made by IoTRequestBuilder.
package com.aliyun.iot.aep.sdk.apiclient.request;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import java.util.HashMap;
import java.util.Map;

public class IoTRequest {
    String authType;
    Scheme scheme;
    String path;
    String apiVersion;
    final Map<String, Object> params = new HashMap<>();

    public String getPath() {
        return path;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
