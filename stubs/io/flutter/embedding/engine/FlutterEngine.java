/*
 * Stand-in for io.flutter.embedding.engine.FlutterEngine (Flutter embedding; its artifacts come from
 * Flutter's own storage, no registry here serves them). There is no Flutter engine here: the object
 * only stands for one in callbacks and runs no Dart code.
 */
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngine {
    public FlutterEngine(Context context) {
    }
}
