// Stand-in for the platform's API client (not served): the answer to a request, on a worker thread.
package com.aliyun.iot.aep.sdk.apiclient.callback;

import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public interface IoTCallback {
    void onFailure(IoTRequest ioTRequest, Exception e);

    void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse);
}
