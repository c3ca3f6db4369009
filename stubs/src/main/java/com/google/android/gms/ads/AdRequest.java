/*
 * Stand-in for the ads service's AdRequest: a request carries nothing, since every request is
 * answered with the same placeholder ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
