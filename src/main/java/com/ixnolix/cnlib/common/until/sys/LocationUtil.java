/*
 * Turns the device's newest cached position into a province and a city. The one-argument method
 * picks the most recent last-known fix across enabled providers and passes its coordinates to the
 * geocoding overload. Every failure path returns null instead of throwing, and the Geocoder lookup
 * is a blocking call.
 */
package com.ixnolix.cnlib.common.until.sys;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * Province and city of the device, from the last known position and the platform geocoder.
 */
public class LocationUtil {

    /** {province, city}, or null when no position or address is known. */
    public static String[] getLocationProviceAndCity(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        try {
            // Only enabled providers are asked, and only for cached fixes; no new position is
            // requested.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // The newest fix by timestamp wins, whatever its accuracy.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            // Without location permission, the lookup ends with null.
            return null;
        }
        // Passed longitude first to match the overload's parameter order; the overload hands them
        // to the geocoder latitude first.
        return best == null ? null : getLocationProviceAndCity(context, best.getLongitude(), best.getLatitude());
    }

    public static String[] getLocationProviceAndCity(Context context, double longitude, double latitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            // Geocoder takes latitude first; one result is enough.
            List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
            if (list == null || list.isEmpty()) {
                return null;
            }
            Address a = list.get(0);
            // Falls back to the sub-admin area when there is no locality, so the city can still be
            // null if both are missing, and the province may be null too.
            String city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
            return new String[]{a.getAdminArea(), city};
        } catch (Exception e) {
            return null;
        }
    }
}
