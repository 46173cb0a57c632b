package com.syrono.cloud.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters of a GET request built by CommonRequest.createGetRequest.
 */
public class RequestParams {

    public final Map<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }
}
