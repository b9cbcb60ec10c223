/*
 * Holds the splash screen until two things are done: a purchase check and a 12-second progress
 * timer. A user-consent info update runs first, and a consent form is shown only when consent is
 * required. Every consent outcome, including errors, leads to startPurchaseCheckAndTimer. The
 * purchase listener and the timer's onFinish both call tryStartApp, and only the second of them to
 * arrive continues. Premium users go straight to MainActivity; other users get the application's
 * ad first, and then the same startApp step.
 */
package so.ateya.ahmed.sharh_bukhary.activies;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.my_ads.MyApplication;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

public class Splash extends AppCompatActivity {

    ProgressBar mProgressBar;
    /**
     * Counts timer ticks; it is converted to a percentage in onTick.
     */
    int progress = 0;
    boolean isPremium = false;
    boolean purchaseChecked = false;
    boolean timerFinished = false;
    private PurchaseManager purchaseManager;
    private ConsentInformation consentInformation;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mProgressBar = findViewById(R.id.splash_screen_progress_bar);
        purchaseManager = new PurchaseManager(this);

        initUMP();
    }

    private void initUMP() {
        // The request is tagged as not being for users under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    if (consentInformation.isConsentFormAvailable()) {
                        loadAndShowConsentForm();
                    } else {
                        startPurchaseCheckAndTimer();
                    }
                },
                formError -> startPurchaseCheckAndTimer()
        );
    }

    private void loadAndShowConsentForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                consentForm -> {
                    // The form appears only when consent is required; once it is dismissed, or if
                    // it fails, startup continues.
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(this, formError -> startPurchaseCheckAndTimer());
                    } else {
                        startPurchaseCheckAndTimer();
                    }
                },
                formError -> startPurchaseCheckAndTimer()
        );
    }

    private void startPurchaseCheckAndTimer() {
        // The listener is registered before connecting, so it is in place when the check
        // completes. runOnUiThread keeps the flag writes and tryStartApp on the main thread, which
        // is where the timer callbacks also run.
        purchaseManager.setOnPurchaseCheckCompleteListener(premium -> {
            runOnUiThread(() -> {
                isPremium = premium;
                purchaseChecked = true;
                tryStartApp();
            });
        });
        purchaseManager.startConnection();

        startCountDownTimer();
    }

    private void startCountDownTimer() {
        // 12000 ms in 1000 ms steps. Each tick adds 1 to progress and shows progress*100/12, so
        // after 3 ticks the bar shows 25 and after 6 ticks it shows 50. onFinish then sets the bar
        // to 100.
        countDownTimer = new CountDownTimer(12000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress += 1;
                mProgressBar.setProgress(progress * 100 / 12);
            }

            @Override
            public void onFinish() {
                timerFinished = true;
                mProgressBar.setProgress(100);
                tryStartApp();
            }
        }.start();
    }

    private void tryStartApp() {
        // Whichever of the purchase check or the timer finishes first only sets its flag and
        // returns here; the second one starts the app.
        if (purchaseChecked && timerFinished) {
            if (isPremium) {
                // No ads for premium users - go directly
                startApp();
            } else {
                // Show interstitial ad, then main activity
                showAdThenStartApp();
            }
        }
    }

    private void showAdThenStartApp() {
        Application app = getApplication();
        // Without an application object there is nothing to show an ad through, so the main screen
        // opens directly.
        if (app == null) {
            startApp();
            return;
        }

        MyApplication myApp = (MyApplication) app;
        // startApp is handed over as the callback for MyApplication to run once its ad step ends.
        myApp.showAdIfAvailable(Splash.this, this::startApp);
    }

    private void startApp() {
        Intent intent = new Intent(Splash.this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is left or rotated away must not start the app when its timer ends.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
