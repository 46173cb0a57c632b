/*
 * Package-private callback with two hooks reporting success or failure of a permission request.
 */
package com.syrono.cloud.utils.floatUtil;

interface PermissionListener {
    void onSuccess();

    void onFail();
}
