/*
 * Stand-in for the ads service's banner view: a plain solid block in place of the ad. loadAd answers
 * later on the main thread, as a served placeholder ad would, calling the listener set by then.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(46, 125, 50));
    }

    /** The placeholder ad has one size. */
    public void setAdSize(AdSize adSize) {
    }

    /** Every ad unit gets the same placeholder ad. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
