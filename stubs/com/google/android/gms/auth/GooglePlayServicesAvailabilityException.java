// Stand-in for the Google Play services error raised when the services are missing.
package com.google.android.gms.auth;

/**
 * Carries no connection status code, unlike the library's exception.
 */
public class GooglePlayServicesAvailabilityException extends GoogleAuthException {
    public GooglePlayServicesAvailabilityException(String message) {
        super(message);
    }
}
