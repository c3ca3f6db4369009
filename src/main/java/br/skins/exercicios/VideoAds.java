/*
 * Shows a full-screen video ad once it has loaded. onCreate sets up one InterstitialAd with the
 * video ad unit id and asks it to load, and the listener shows the ad when the load answer
 * arrives.
 */
package br.skins.exercicios;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Opened from the ads menu item. Shows a video ad as soon as it finishes loading.
 */
public class VideoAds extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    private static final String ADMOB = "YOUR_VIDEO_AD_UNIT_ID";
    private static final String TAG = "internal";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(ADMOB);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener is attached after loadAd and still gets onAdLoaded, because loadAd posts
        // its answer to the main thread, which runs it only after onCreate returns.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d(TAG, "O vídeo não foi carregado.");
                }
            }
        });
    }
}
