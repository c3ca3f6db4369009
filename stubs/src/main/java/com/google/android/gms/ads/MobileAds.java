/*
 * Stand-in for the ads service's MobileAds: there is no ad network here, so initialising only takes
 * the app id.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
