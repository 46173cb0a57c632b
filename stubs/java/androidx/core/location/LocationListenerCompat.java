package androidx.core.location;

import android.location.LocationListener;
import android.os.Bundle;

/**
 * Stand-in for androidx.core's LocationListenerCompat, which exists only from androidx.core 1.7.0 (too new for
 * Debian's aapt here): a LocationListener whose optional callbacks do nothing.
 */
public interface LocationListenerCompat extends LocationListener {
    @Override
    default void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    default void onProviderEnabled(String provider) {
    }

    @Override
    default void onProviderDisabled(String provider) {
    }
}
