/*
 * Shows the given message as a short Toast in the given Context, with no queuing or deduplication
 * of its own.
 */
package support;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages of the liveness screens.
 */
public class NativeCertProvider {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
