/*
 * Jackson-serialised analytics event; the setters only store the name, the time and the string
 * parameter map, which go out under those field names.
 */
package com.duanqu.qupai.upload;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * One analytics event: name, time (ms) and parameters.
 */
public class EventSubmit {

    @JsonProperty
    private String name;
    @JsonProperty
    private long time;
    @JsonProperty
    private Map<String, String> params;

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
