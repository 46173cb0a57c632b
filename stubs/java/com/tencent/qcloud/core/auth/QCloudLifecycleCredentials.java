// Stand-in for Tencent Cloud SDK's QCloudLifecycleCredentials: credentials with a validity period.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    boolean isValid();
}
