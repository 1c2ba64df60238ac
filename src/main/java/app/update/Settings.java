/*
 * Holds one global mutable path, which is null until some code assigns it.
 */
package app.update;

public final class Settings {
    public static String path;
}
