/*
 * Records tracking events with a timestamp and optional parameters in a static list, and hands the
 * whole list to TrackService after each event, emptying the list once it reaches ten entries.
 */
package com.duanqu.qupai.tracking;

import android.content.Context;

import com.duanqu.qupai.upload.EventSubmit;
import com.duanqu.qupai.upload.TrackService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QupaiTrackAgent {

    /**
     * Static and shared by both overloads, so events from every caller accumulate in one list.
     */
    static List<EventSubmit> events = new ArrayList();


    public static void onEvent(String eventId ,Context context) {

        EventSubmit submit = new EventSubmit();
        submit.setName(eventId);
        submit.setTime(System.currentTimeMillis());
        events.add(submit);
        // The whole accumulated list is passed on each call, not only the new event.
        TrackService.getInstance().startTrack(events,context);
        // For example, the tenth event is handed over together with the nine before it, the list
        // is then emptied, and the eleventh event starts a fresh list.
        if(events.size()>=10){
            events.clear();
        }
    }

    public static void onEvent(String eventId ,Map<String,String> keyValue,Context context) {
        EventSubmit submit = new EventSubmit();
        submit.setName(eventId);
        submit.setTime(System.currentTimeMillis());
        submit.setParams(keyValue);
        events.add(submit);
        TrackService.getInstance().startTrack(events,context);
        if(events.size()>=10){
            events.clear();
        }
    }

}
