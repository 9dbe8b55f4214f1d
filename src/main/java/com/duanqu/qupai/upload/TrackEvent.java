package com.duanqu.qupai.upload;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The events alone, the part of the body the signing key is computed over.
 */
public class TrackEvent {

    @JsonProperty
    private List<EventSubmit> events;

    public void setEvents(List<EventSubmit> events) {
        this.events = events;
    }
}
