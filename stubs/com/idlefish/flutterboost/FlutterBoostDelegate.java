/*
 * Stand-in for com.idlefish.flutterboost.FlutterBoostDelegate (FlutterBoost 3.x, a Flutter plugin;
 * no registry here serves it): the app's handler for routes that Flutter pages open.
 */
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
