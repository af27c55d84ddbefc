// Stand-in for the platform's API client and the cloud behind it (a server that commands devices, not
// rebuilt). It answers on a worker thread from a JSON file of homes, rooms and devices: the file that the
// system property iot.cloud names, else a copy of stubs/cloud.json, so that the sample is never written.
package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

public class IoTAPIClient {
    private static File sampleCopy;

    public void send(final IoTRequest request, final IoTCallback callback) {
        new Thread(() -> {
            IoTResponse response;
            try {
                response = answer(request);
            } catch (Exception e) {
                callback.onFailure(request, e);
                return;
            }
            callback.onResponse(request, response);
        }).start();
    }

    private static synchronized IoTResponse answer(IoTRequest request) throws Exception {
        File file = file();
        JSONObject cloud = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        Map<String, Object> params = request.getParams();
        switch (request.getPath()) {
            case "/living/home/query":
                return page(cloud.getJSONArray("homes"), null, params);
            case "/living/home/room/query":
                return page(cloud.getJSONArray("rooms"), params.get("homeId"), params);
            case "/living/home/device/query":
                return page(cloud.getJSONArray("devices"), params.get("homeId"), params);
            case "/uc/setDeviceNickName":
            case "/uc/unbindAccountAndDev":
                JSONArray devices = cloud.getJSONArray("devices");
                for (int i = 0; i < devices.length(); i++) {
                    if (devices.getJSONObject(i).getString("iotId").equals(params.get("iotId"))) {
                        if (params.containsKey("nickName")) {
                            devices.getJSONObject(i).put("nickName", params.get("nickName"));
                        } else {
                            devices.remove(i);
                        }
                        Files.write(file.toPath(), cloud.toString(2).getBytes(StandardCharsets.UTF_8));
                        return new IoTResponse(200, null, null);
                    }
                }
                return new IoTResponse(404, null, "no device " + params.get("iotId"));
            default:
                // Only the five paths above are answered, and any other gets 404 here, unlike the
                // real client, which passes every path on to the cloud service.
                return new IoTResponse(404, null, "no api " + request.getPath());
        }
    }

    /**
     * The page that pageNo and pageSize ask for, of the items whose homeId is homeId (all where null).
     */
    private static IoTResponse page(JSONArray items, Object homeId, Map<String, Object> params) throws Exception {
        JSONArray matching = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (homeId == null || homeId.equals(items.getJSONObject(i).optString("homeId"))) {
                matching.put(items.get(i));
            }
        }
        int pageNo = (Integer) params.get("pageNo");
        int pageSize = (Integer) params.get("pageSize");
        JSONArray data = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(matching.length(), pageNo * pageSize); i++) {
            data.put(matching.get(i));
        }
        JSONObject answer = new JSONObject().put("total", matching.length()).put("pageNo", pageNo)
                .put("pageSize", pageSize).put("data", data);
        return new IoTResponse(200, answer, null);
    }

    private static File file() throws IOException {
        String name = System.getProperty("iot.cloud");
        if (name != null) {
            return new File(name);
        }
        if (sampleCopy == null) {
            sampleCopy = File.createTempFile("cloud", ".json");
            sampleCopy.deleteOnExit();
            Files.copy(Paths.get("stubs/cloud.json"), sampleCopy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return sampleCopy;
    }
}
