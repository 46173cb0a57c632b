/*
 * Package-private callback interface with three no-argument hooks for show, hide and post-hide
 * events.
 */
package com.syrono.cloud.utils.floatUtil;

interface LifecycleListener {
    void onShow();

    void onHide();

    void onPostHide();
}
