/*
 * Stores the running Application in a static field when it is created, so helpers can reach a
 * context, and sets up the keyboard utilities.
 */
package com.library;

import android.app.Application;

import com.library.utils.KeyboardUtils;
import com.tencent.smtt.sdk.QbSdk;

/**
 * The base application: keeps the running instance for the helpers that need a context.
 */
public class ReasonApplication extends Application {
    private static ReasonApplication application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        KeyboardUtils.init(this);
    }

    /** Starts the X5 (TBS) web core that the document viewer and web pages use. */
    public void initTBS() {
        // onCreate does not call this, so the web core starts only when some caller asks for it.
        QbSdk.initX5Environment(this, null);
    }
}
