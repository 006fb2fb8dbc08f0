// Stand-in for FastBle's com.clj.fastble.exception.OtherException.
package com.clj.fastble.exception;

public class OtherException extends BleException {
    public OtherException(String description) {
        // Only the description reaches BleException here, while FastBle's OtherException also
        // passes its other-error code.
        super(description);
    }
}
