package so.ateya.ahmed.sharh_bukhary.adapters;

import android.content.Context;

import java.util.List;

import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

/**
 * Chapters that have a note: the title and the note. Note_Activity removes rows from the same
 * list when a note is swiped away.
 */
public class Note_Adapter extends FasalSearch_Adapter {

    public Note_Adapter(Context context, List<BookItems> productList, PurchaseManager purchaseManager) {
        super(context, productList, "", purchaseManager);
    }

    @Override
    CharSequence getRowText(BookItems item) {
        return item.getNote();
    }
}
