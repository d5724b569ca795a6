// Stand-in for Fast Android Networking's ANError (com.amitshekhar.android:android-networking): a failed request.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
