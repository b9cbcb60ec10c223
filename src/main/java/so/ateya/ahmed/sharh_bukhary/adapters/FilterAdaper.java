/*
 * Index list that filters the full chapter list by title substring and highlights the typed text
 * in the results. performFiltering builds a new list from mAllList without touching the shown one.
 * publishResults then swaps the shown list and the highlight word together and redraws.
 */
package so.ateya.ahmed.sharh_bukhary.adapters;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

/**
 * The index: every chapter, narrowed by getFilter() to the titles that contain the typed text.
 */
public class FilterAdaper extends FasalSearch_Adapter implements Filterable {

    /**
     * The unfiltered list, kept so each new filter starts from every chapter rather than from the
     * last result.
     */
    private final List<BookItems> mAllList;

    public FilterAdaper(Context context, List<BookItems> productList, PurchaseManager purchaseManager) {
        super(context, productList, "", purchaseManager);
        this.mAllList = productList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Empty or null text keeps every chapter, since every title contains "".
                String s = constraint == null ? "" : constraint.toString().trim();
                List<BookItems> filtered = new ArrayList<>();
                for (BookItems item : mAllList) {
                    if (item.getTitle().contains(s)) {
                        filtered.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Trimmed the same way as in performFiltering, so the highlight matches what was
                // searched for.
                word = constraint == null ? "" : constraint.toString().trim();
                mProductList = (List<BookItems>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
