/*
 * Wraps the Play Billing client for one in-app product and keeps a premium flag in private shared
 * preferences. The constructor builds the client with a purchase-update listener, and
 * startConnection must be called before any query. When setup succeeds, checkPurchases queries
 * owned in-app purchases, acknowledges an unacknowledged match, stores the flag and reports it to
 * the optional listener. startPurchaseFlow fetches the product's details and opens the store
 * purchase sheet, and its outcome comes back through purchasesUpdatedListener. isPremiumUser and
 * the helpers read only the stored flag, so they return the last written value, or false if none
 * was ever written.
 */
package so.ateya.ahmed.sharh_bukhary.my_ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

public class PurchaseManager {
    /**
     * Preferences file and key for the premium flag; savePurchaseState is the only code here that
     * writes KEY_PREMIUM.
     */
    private static final String PREFS_NAME = "purchase_prefs";
    private static final String KEY_PREMIUM = "is_premium";
    /**
     * One id serves both to filter owned purchases and to look up product details, so it must
     * match the in-app product id set up in the store.
     */
    private static final String PRODUCT_ID = "atia_remove_ads";
    private static final String TAG = "PurchaseManager";

    private final BillingClient billingClient;
    private final SharedPreferences sharedPreferences;
    /**
     * Kept so that isNetworkAvailable can reach the connectivity service; it is assigned only in
     * the constructor.
     */
    private Context context; // Context مطلوب
    /**
     * Optional callback that may stay null, and every call site checks for null first. Results
     * arrive asynchronously after startConnection, so set it before calling startConnection to be
     * sure of receiving them.
     */
    private OnPurchaseCheckCompleteListener purchaseCheckCompleteListener;

    // Listener للنتيجة بعد فحص الشراءات عند بدء التطبيق
    public interface OnPurchaseCheckCompleteListener {
        /**
         * Receives false both when billing setup fails and when no purchased match is found, so
         * false does not tell the two cases apart.
         */
        void onPurchaseCheckComplete(boolean isPremium);
    }

    // إعداد المستمع للنتيجة
    public void setOnPurchaseCheckCompleteListener(OnPurchaseCheckCompleteListener listener) {
        this.purchaseCheckCompleteListener = listener;
    }

    /**
     * Field initializers run before this body, so purchasesUpdatedListener is already assigned
     * when the builder receives it, even though it is declared further down the class.
     */
    public PurchaseManager(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Listener للشراء الجديد
        this.billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
    }

    /**
     * Connection setup is asynchronous; nothing in this class should query or launch a flow until
     * onBillingSetupFinished reports OK.
     */
    public void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Purchases are checked only after a successful setup, because queries on an
                // unconnected client fail.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Billing service connected");
                    checkPurchases();
                } else {
                    Log.e(TAG, "Billing setup failed: " + billingResult.getDebugMessage());
                    // إخبار المستخدم بفشل الاتصال بالفوترة
                    if (purchaseCheckCompleteListener != null)
                        purchaseCheckCompleteListener.onPurchaseCheckComplete(false); // أو حدث خطأ
                }
            }

            // A disconnect is only logged here and no retry is made, so later calls depend on the
            // client being connected again by another startConnection.
            @Override
            public void onBillingServiceDisconnected() {
                Log.w(TAG, "Billing service disconnected");
            }
        });
    }

    /**
     * Looks only at INAPP purchases. The stored flag and the listener both receive the value this
     * query produces.
     */
    private void checkPurchases() {
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP) // للشراءات داخل التطبيق
                .build();

        billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, purchases) -> {
            boolean isPremium = false; // الحالة الافتراضية هي عدم الحصول على الإصدار المميز
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    // Only the PURCHASED state counts. For example, a list holding only a PENDING
                    // purchase of this product leaves isPremium false.
                    if (purchase.getProducts().contains(PRODUCT_ID) &&
                            purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged()) {
                            // Acknowledgement runs asynchronously; isPremium is set to true
                            // whatever that call later returns.
                            acknowledgePurchase(purchase);
                        }
                        isPremium = true;
                        // Stops at the first matching purchase, so at most one acknowledgement is
                        // started per check.
                        break; // وجدنا شراء، لا داعي للمزيد
                    }
                }
            } else {
                Log.e(TAG, "Failed to query purchases: " + billingResult.getDebugMessage());
            }

            // isPremium starts false, so this write replaces an earlier stored true whenever no
            // purchased match is found in this pass.
            savePurchaseState(isPremium); // حفظ الحالة النهائية المحققة

            // إخبار المستمع بالنتيجة
            if (purchaseCheckCompleteListener != null) {
                purchaseCheckCompleteListener.onPurchaseCheckComplete(isPremium);
            }
        });
    }

    /**
     * Receives the results of launchBillingFlow. It never writes false and never calls
     * purchaseCheckCompleteListener, so callers learn about a new purchase only from
     * isPremiumUser. Pending purchases fall through both branches and change nothing.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // التأكد أن المنتج تم شراؤه ولم يتم تأكيده بعد
                if (purchase.getProducts().contains(PRODUCT_ID) &&
                        purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
                        !purchase.isAcknowledged()) {
                    // An unacknowledged purchase is stored as premium only after
                    // acknowledgePurchase gets OK back.
                    acknowledgePurchase(purchase);
                } else if (purchase.getProducts().contains(PRODUCT_ID) &&
                        purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
                        purchase.isAcknowledged()) {
                    // شراء مؤكد بالفعل، تأكيد حفظ الحالة
                    savePurchaseState(true);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancel is only logged and the stored flag is unchanged.
            Log.d(TAG, "User canceled the purchase");
        } else {
            Log.e(TAG, "Purchase failed: " + billingResult.getDebugMessage());
        }
    };

    /**
     * On success it stores true. On failure it only logs, so the flag keeps whatever value was
     * stored before.
     */
    private void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        billingClient.acknowledgePurchase(acknowledgeParams, billingResult -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "Purchase acknowledged successfully");
                savePurchaseState(true); // تم التأكيد بنجاح، حفظ الحالة
            } else {
                Log.e(TAG, "Failed to acknowledge purchase: " + billingResult.getDebugMessage());
            }
        });
    }

    private void savePurchaseState(boolean isPremium) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a following isPremiumUser already sees the new value.
        sharedPreferences.edit().putBoolean(KEY_PREMIUM, isPremium).apply();
    }

    public boolean isPremiumUser() {
        // Defaults to false when the key has never been written, for example on a fresh install
        // before any check finishes.
        return sharedPreferences.getBoolean(KEY_PREMIUM, false);
    }

    // ====== طرق مساعدة للمستخدمين المميزين ======
    public boolean shouldShowAds() { return !isPremiumUser(); }
    /**
     * Both helpers come from the same stored flag: ads are shown exactly when offline use is
     * refused.
     */
    public boolean shouldAllowOffline() { return isPremiumUser(); }
    /**
     * Returns false when the connectivity service is unavailable or there is no active network.
     * Otherwise it reports whether the active network is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected = (activeNetwork != null && activeNetwork.isConnected());
        }
        return isConnected;
    }

    /**
     * Requires a connected client. The lookup is asynchronous, and the purchase sheet opens only
     * after the product details come back.
     */
    public void startPurchaseFlow(Activity activity) {
        // 1. استعلام عن تفاصيل المنتج من متجر جوجل
        List<QueryProductDetailsParams.Product> productList = Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PRODUCT_ID)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        // 2. إرسال الاستعلام
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                (billingResult, productDetailsList) -> {
                    // 3. التأكد من نجاح الاستعلام
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                        // Only one product was requested, so the first entry is the one for
                        // PRODUCT_ID.
                        ProductDetails productDetails = productDetailsList.get(0);

                        // 4. إنشاء معلمات التدفق للشراء
                        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = Collections.singletonList(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .build());
                        // The result of launchBillingFlow is not checked here. The purchase
                        // outcome arrives later in purchasesUpdatedListener.
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build();

                        // 5. إطلاق تدفق الشراء (هذا سيفتح نافذة الشراء)
                        billingClient.launchBillingFlow(activity, billingFlowParams);

                    } else {
                        // Also reached when the response is OK but the list is empty. In that case
                        // only a log line is written and no sheet opens.
                        Log.e(TAG, "فشل في استعلام تفاصيل المنتج: " + billingResult.getDebugMessage());
                    }
                }
        );
    }
}
