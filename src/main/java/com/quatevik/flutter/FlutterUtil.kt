/*
 * Opens a Flutter page by route inside a FlutterBoostActivity that reuses a cached engine,
 * returning through the caller's onActivityResult with the given request code. The engine outlives
 * the activity because destroyEngineWithActivity is false. The three-argument overload passes a
 * fixed one-entry parameter map.
 */
package com.quatevik.flutter

import android.app.Activity
import android.content.Intent

import com.idlefish.flutterboost.containers.FlutterBoostActivity

import io.flutter.embedding.android.FlutterActivityLaunchConfigs

import java.util.HashMap

object FlutterUtil{
    fun toFlutterPage(activity: Activity,requestCode:Int,flutterUrl: String){
        toFlutterPage(activity,requestCode, flutterUrl, hashMapOf("test" to "value"))
    }
    fun toFlutterPage(activity: Activity, requestCode: Int, flutterUrl: String, map:HashMap<String,Any>){

        val intent = FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity::class.java)
            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
            .destroyEngineWithActivity(false)
            .url(flutterUrl)
            .urlParams(map)
            .build(activity)
        activity.startActivityForResult(
            intent,
            requestCode
        )
    }

}
