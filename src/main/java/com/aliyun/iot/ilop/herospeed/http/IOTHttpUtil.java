/*
 * Sends platform API requests. postMapAsyn builds an iotAuth HTTPS request from a path, an API
 * version and a parameter map, and sends it asynchronously with a fresh client from the factory.
 * It reports the outcome through a NetCall, and the singleton itself keeps no state.
 */
package com.aliyun.iot.ilop.herospeed.http;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends requests to the platform's API with iotAuth over HTTPS.
 */
public class IOTHttpUtil {
    private static final IOTHttpUtil INSTANCE = new IOTHttpUtil();

    public static IOTHttpUtil getInstance() {
        return INSTANCE;
    }

    /**
     * A 200 answer hands netCall the answer's data; for a paged query, the list in its data.
     * Any other code or a failure hands on the message, which may be null.
     */
    public void postMapAsyn(String path, String apiVersion, Map<String, Object> params, final NetCall netCall) {
        IoTRequestBuilder builder = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(path)
                .setApiVersion(apiVersion);
        // Every map entry becomes one request parameter, with its value passed as is; an empty map
        // sends none.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            builder.addParam(param.getKey(), param.getValue());
        }
        new IoTAPIClientFactory().getClient().send(builder.build(), new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // The exception's message can be null, so failed may receive null.
                netCall.failed(e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (ioTResponse.getCode() != 200) {
                    netCall.failed(ioTResponse.getLocalizedMsg());
                    return;
                }
                Object data = ioTResponse.getData();
                // Unwraps one level. When the data is a JSONObject with a "data" key, only that
                // inner value is handed on; any other data is handed on whole.
                if (data instanceof JSONObject && ((JSONObject) data).has("data")) {
                    data = ((JSONObject) data).opt("data");
                }
                // String.valueOf turns null data into the text "null" and a JSON value into its
                // JSON text; the value that success returns is ignored.
                netCall.success(String.valueOf(data));
            }
        });
    }
}
