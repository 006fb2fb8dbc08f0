// Stand-in for FastBle's com.clj.fastble.exception.BleException: why a BLE operation failed.
package com.clj.fastble.exception;

/**
 * Carries no error code, unlike the library's.
 */
public abstract class BleException {
    private final String description;

    protected BleException(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{description='" + description + "'}";
    }
}
