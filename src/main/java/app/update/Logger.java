/*
 * Logging entry points whose method bodies are empty, so calls print nothing; setEnabled only
 * stores a static flag.
 */
package app.update;

public final class Logger {
    private static boolean enabled=true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void logInfo(String tag,String info) {
    }
    public static void logWarn(String tag,String info) {
    }
    public static void logError(String tag,String info) {
    }

}
