// Stand-in for Tencent Cloud SDK's BasicLifecycleCredentialProvider: keeps the credentials the
// subclass fetches and fetches new ones when they are missing or expired.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider {
    private QCloudLifecycleCredentials credentials;

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;

    public synchronized QCloudLifecycleCredentials getCredentials() throws QCloudClientException {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
            if (credentials == null || !credentials.isValid()) {
                throw new QCloudClientException("no valid credentials");
            }
        }
        return credentials;
    }
}
