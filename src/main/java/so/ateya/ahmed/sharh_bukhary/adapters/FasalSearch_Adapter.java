/*
 * Binds a list of chapters into item_bab rows, highlights every occurrence of the searched word in
 * yellow, and opens the tapped chapter in Details with back set to 1. Subclasses choose the row's
 * second line through getRowText, and a null result hides it. A tap goes through
 * MyApplication.showAd, which runs openDetails after the ad closes or fails, or at once when no ad
 * is passed. The held interstitial is used at most once, and only while purchaseManager says ads
 * are due.
 */
package so.ateya.ahmed.sharh_bukhary.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.activies.Details;
import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.my_ads.MyApplication;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

/**
 * Chapters found by title, the searched word marked. A tap shows the interstitial first when one
 * was handed in and ads are due, then opens the chapter in Details. The other list adapters extend
 * this one.
 */
public class FasalSearch_Adapter extends RecyclerView.Adapter<FasalSearch_Adapter.ViewHolder> {

    Context mContext;
    List<BookItems> mProductList;
    /**
     * Text to highlight. FilterAdaper replaces it on each filter, so the highlight follows the
     * typed text.
     */
    String word;
    /**
     * Null for the adapters of the search opened from Details, which turns every tap into a direct
     * open.
     */
    PurchaseManager purchaseManager;
    private InterstitialAd mInterstitialAd;

    public FasalSearch_Adapter(Context context, List<BookItems> productList, String word, PurchaseManager purchaseManager) {
        this.mContext = context;
        this.mProductList = productList;
        this.word = word;
        this.purchaseManager = purchaseManager;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.mInterstitialAd = interstitialAd;
    }

    /**
     * The row's second line, or null for none. Title hits show only the title.
     */
    CharSequence getRowText(BookItems item) {
        return null;
    }

    CharSequence mark(String s) {
        SpannableString spannable = new SpannableString(s == null ? "" : s);
        // An empty word is skipped, since indexOf("") would return the same index forever. Null
        // text gives an empty, unmarked string.
        if (s != null && !word.isEmpty()) {
            // Matches do not overlap: for word "aa" in "aaaa" the spans are 0–2 and 2–4, and then
            // indexOf from 4 returns -1.
            for (int i = s.indexOf(word); i >= 0; i = s.indexOf(word, i + word.length())) {
                spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), i, i + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BookItems item = mProductList.get(position);
        holder.tv_title.setText(mark(item.getTitle()));
        CharSequence text = getRowText(item);
        holder.tv_text.setVisibility(text == null ? View.GONE : View.VISIBLE);
        holder.tv_text.setText(text);
        holder.itemView.setOnClickListener(v -> {
            InterstitialAd ad = null;
            if (purchaseManager != null && purchaseManager.shouldShowAds()) {
                ad = mInterstitialAd;
                // An interstitial can be shown only once.
                mInterstitialAd = null;
            }
            // The cast needs mContext to be an Activity. With ad null, the listener runs
            // openDetails at once.
            MyApplication.showAd(ad, (Activity) mContext, () -> openDetails(item));
        });
    }

    private void openDetails(BookItems item) {
        Intent intent = new Intent(mContext, Details.class);
        intent.putExtra("bid", item.getId());
        intent.putExtra("btitle", item.getTitle());
        // Sent as a String to match Details, which reads "bcate" with getStringExtra.
        intent.putExtra("bcate", String.valueOf(item.getCate()));
        intent.putExtra("back", 1);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_text;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_bab_title);
            tv_text = itemView.findViewById(R.id.tv_bab_text);
        }
    }
}
