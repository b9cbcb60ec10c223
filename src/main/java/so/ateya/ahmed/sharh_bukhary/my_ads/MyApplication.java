package so.ateya.ahmed.sharh_bukhary.my_ads;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import so.ateya.ahmed.sharh_bukhary.R;

/**
 * Loads one interstitial when the app starts, so Splash can show it before MainActivity.
 */
public class MyApplication extends Application {

    private InterstitialAd mInterstitialAd;

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        InterstitialAd.load(this, getString(R.string.inter1), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Shows the loaded ad, if any. Every outcome ends in exactly one call to listener.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        InterstitialAd ad = mInterstitialAd;
        // An interstitial can be shown only once.
        mInterstitialAd = null;
        showAd(ad, activity, listener);
    }

    /**
     * Calls listener when the ad is closed or fails to show, or at once when there is no ad.
     */
    public static void showAd(InterstitialAd ad, Activity activity, OnShowAdCompleteListener listener) {
        if (ad == null) {
            listener.onShowAdComplete();
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onShowAdComplete();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                listener.onShowAdComplete();
            }
        });
        ad.show(activity);
    }
}
