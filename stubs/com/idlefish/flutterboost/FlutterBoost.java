/*
 * Stand-in for com.idlefish.flutterboost.FlutterBoost (FlutterBoost 3.x, a Flutter plugin; no
 * registry here serves it). There is no Flutter engine or Dart side here: setup keeps the delegate,
 * hands the callback a FlutterEngine stand-in and follows the app's activities so currentActivity()
 * gives the one on top. Nothing Flutter-side calls the delegate.
 */
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    private Activity topActivity;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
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
                if (topActivity == activity) topActivity = null;
            }
        });
        if (callback != null) callback.onStart(new FlutterEngine(application));
    }

    /** The activity last created or resumed and not yet destroyed, or null. */
    public Activity currentActivity() {
        return topActivity;
    }
}
