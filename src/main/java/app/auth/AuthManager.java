/*
 * A single public static int that any code can read or overwrite; nothing in this class changes it
 * from 0.
 */
package app.auth;

/**
 * Whether the liveness vendor has authorised this app: 1 once it has, 0 until then. The
 * authorisation needs the vendor's service, which this build does not reach, so it stays 0.
 */
public class AuthManager {
    public static int authPassed = 0;
}
