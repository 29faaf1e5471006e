// Stand-in for the Vungle SDK's VungleException: the error handed to ad callbacks.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public VungleException(String message) {
        super(message);
    }
}
