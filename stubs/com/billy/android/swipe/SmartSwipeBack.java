/*
 * Stand-in for SmartSwipe (com.billy.android:smart-swipe, not served by any registry here): swipe-back for activities. This stand-in
 * registers the activity lifecycle callbacks and asks the filter about each new activity, as the
 * library does, but does not emulate the sliding gesture: no activity is closed by a swipe.
 */
package com.billy.android.swipe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class SmartSwipeBack {
    public interface ActivitySwipeBackFilter {
        /** True when the activity may be closed by swiping. */
        boolean onFilter(Activity activity);
    }

    public static void activitySlidingBack(Application application, final ActivitySwipeBackFilter filter,
                                           int edgeSize, int startColor, int endColor, int shadowSize,
                                           float slidingFactor, int direction) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (filter != null) {
                    // The filter's answer is ignored, and so are the size, colour, shadow and
                    // factor arguments. The library adds a sliding-back handler to each activity
                    // the filter accepts.
                    filter.onFilter(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
