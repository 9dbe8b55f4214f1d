package com.duanqu.qupai.upload;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * An analytics batch: the events and their signing key.
 */
public class TrackBody {

    @JsonProperty
    private List<EventSubmit> events;
    @JsonProperty
    private String key;

    public void setEvents(List<EventSubmit> events) {
        this.events = events;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
