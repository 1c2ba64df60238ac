/*
 * An empty final class with no fields, methods or explicit constructors, so it holds no state.
 */
package com.quatevik.ui.camerax.adapter;

public final class CameraXAdapter {
}
