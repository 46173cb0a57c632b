/*
 * Forwards each location update to a handler method on H5ViewModuleActivity, together with the
 * arrays, counter, list and callback captured at construction. The same array, counter and list
 * objects go to every call, so anything the handler writes into them is still there on the next
 * update.
 */
package com.syrono.cloud.ui.activity;

import android.location.Location;

import androidx.core.location.LocationListenerCompat;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class GpsLocationListener implements LocationListenerCompat {
    public final H5ViewModuleActivity activity;
    public final double[] ds;
    public final AtomicInteger integer;
    public final Location[] locations;
    public final List list;
    public final boolean[] zs;
    public final CallBackFunction function;

    public GpsLocationListener(H5ViewModuleActivity activity, double[] ds,
            AtomicInteger integer,
            Location[] locations, List list, boolean[] zs, CallBackFunction function) {
        this.activity = activity;
        this.ds = ds;
        this.integer = integer;
        this.locations = locations;
        this.list = list;
        this.zs = zs;
        this.function = function;
    }

    @Override // androidx.core.location.LocationListenerCompat, android.location.LocationListener
    public final void onLocationChanged(Location location) {
        // Passing the fields rather than copies lets each update see the previous updates' results
        // and the same callback.
        this.activity._lambda$getLocationGPS$34$H5ViewModuleActivity(this.ds, this.integer, this.locations, this.list, this.zs, this.function, location);
    }
}
