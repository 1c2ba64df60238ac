/*
 * Stand-in for io.flutter.embedding.android.FlutterActivityLaunchConfigs (Flutter embedding; no
 * registry here serves it): the background mode of a Flutter page.
 */
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode {
        opaque,
        transparent
    }
}
