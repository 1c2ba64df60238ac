/*
 * Delegates to sdk.CertConfig.init, which starts Umeng, installs the push handlers and registers
 * for a device token.
 */
package sdk;

import android.content.Context;

/**
 * The SDK set-up that waits for the user's agreement to the privacy policy.
 */
public class SdkInitializer {
    public static void initialize(Context context) {
        CertConfig.init(context);
    }
}
