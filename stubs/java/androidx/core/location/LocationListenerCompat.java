package androidx.core.location;

import android.location.LocationListener;

/**
 * Stand-in for androidx.core's LocationListenerCompat, which exists only from androidx.core 1.7.0 (too new for
 * Debian's aapt here): a LocationListener; its optional callbacks already do nothing in the framework (API 35) this
 * runs on.
 */
public interface LocationListenerCompat extends LocationListener {
}
