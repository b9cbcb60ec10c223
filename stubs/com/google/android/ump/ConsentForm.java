// Stand-in for Google UMP's ConsentForm: a consent dialog (never produced here; tests may implement it).
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        /** formError is null when the form was dismissed without error. */
        void onConsentFormDismissed(FormError formError);
    }
}
