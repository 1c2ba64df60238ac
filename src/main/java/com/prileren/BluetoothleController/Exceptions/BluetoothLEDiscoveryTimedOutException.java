/*
 * Unchecked subtype of BluetoothLEException with no fields of its own; callers can catch it apart
 * from the base type, and every constructor defers to the parent.
 */
package com.prileren.BluetoothleController.Exceptions;

public class BluetoothLEDiscoveryTimedOutException extends BluetoothLEException {
    public BluetoothLEDiscoveryTimedOutException() {
    }

    public BluetoothLEDiscoveryTimedOutException(final String message) {
        super(message);
    }

    public BluetoothLEDiscoveryTimedOutException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public BluetoothLEDiscoveryTimedOutException(final Throwable cause) {
        super(cause);
    }
}
