// Stand-in for Google Mobile Ads' InterstitialAd: there is no ad network here, so load reports
// failure (posted to the main looper) and no ad is handed out, unless a test's own call
// (setLoadedAdForTest) gives one. Tests may subclass it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    /** Error code given when no ad is available (there is never one here). */
    private static final int ERROR_CODE_NO_FILL = 3;

    private static InterstitialAd loadedAdForTest;

    protected InterstitialAd() {
    }

    /** Test-only: later loads hand out this ad (null: none again). */
    public static void setLoadedAdForTest(InterstitialAd ad) {
        loadedAdForTest = ad;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback callback) {
        InterstitialAd ad = loadedAdForTest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No ad network here: no ad for " + adUnitId));
            }
        });
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
