// Stand-in for Tencent COS's CosXmlService: the object store of one app. Objects are kept under
// the app's files dir, in cos/<bucket>/<key>.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;

import java.io.File;

public class CosXmlService {
    private final Context context;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.context = context;
        this.credentialProvider = credentialProvider;
    }

    public BasicLifecycleCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }

    /** Where the object bucket/key is stored. */
    public File objectFile(String bucket, String key) {
        return new File(new File(context.getFilesDir(), "cos/" + bucket), key);
    }
}
