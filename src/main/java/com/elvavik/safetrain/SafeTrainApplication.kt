/*
 * Registers SafeTrainApplication, which runs the base application setup first and then
 * AppInitializer.
 */
package com.elvavik.safetrain

import com.library.ReasonApplication
import startup.AppInitializer

class SafeTrainApplication : ReasonApplication() {
    override fun onCreate() {
        super.onCreate()
        AppInitializer.init(this)
    }
}
