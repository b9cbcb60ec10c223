/*
 * Home screen that opens a billing connection on creation and routes its four buttons: the index
 * (Search_Activity), the all-books search (Container_Search), the notes list (Note_Activity) and
 * the remove-ads purchase.
 */
package so.ateya.ahmed.sharh_bukhary.activies;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.my_ads.LocaleUtils;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

/**
 * Home screen opened by Splash: the index, the search, the notes and the remove-ads purchase.
 */
public class MainActivity extends AppCompatActivity {

    private PurchaseManager purchaseManager;

    public MainActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // One PurchaseManager per home screen, created before any click can reach
        // startPurchaseFlow.
        purchaseManager = new PurchaseManager(this);
        // The purchase flow needs a connected billing client.
        purchaseManager.startConnection();

        findViewById(R.id.btn_index).setOnClickListener(v -> startActivity(new Intent(this, Search_Activity.class)));
        findViewById(R.id.btn_search).setOnClickListener(v -> startActivity(new Intent(this, Container_Search.class)));
        findViewById(R.id.btn_notes).setOnClickListener(v -> startActivity(new Intent(this, Note_Activity.class)));
        // Unlike the other buttons, this one starts no activity here; it hands this screen to
        // PurchaseManager.
        findViewById(R.id.btn_remove_ads).setOnClickListener(v -> purchaseManager.startPurchaseFlow(this));
    }
}
