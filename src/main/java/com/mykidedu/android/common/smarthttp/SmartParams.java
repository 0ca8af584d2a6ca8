/*
 * Keeps request parameters in a LinkedHashMap so they come back in insertion order; putting a key
 * again replaces its value but keeps its first position.
 */
package com.mykidedu.android.common.smarthttp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in the order they were put: the query of a GET, HEAD or DELETE, the JSON body
 * of a POST or PUT.
 */
public class SmartParams {

    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    /**
     * Package-private, so only smarthttp code reads it, and it gets the live map that put writes
     * into.
     */
    Map<String, Object> getParams() {
        return params;
    }
}
