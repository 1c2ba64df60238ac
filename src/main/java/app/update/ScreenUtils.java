/*
 * Returns the display width in pixels from the context's current resources.
 */
package app.update;

import android.content.Context;

public final class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
