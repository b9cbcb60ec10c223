package so.ateya.ahmed.sharh_bukhary.adapters;

import android.content.Context;

import java.util.List;

import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

/**
 * Chapters found by text: the title and the text, the searched word marked in both.
 */
public class Content_OneBook_Adapter extends FasalSearch_Adapter {

    public Content_OneBook_Adapter(Context context, List<BookItems> productList, String word, PurchaseManager purchaseManager) {
        super(context, productList, word, purchaseManager);
    }

    @Override
    CharSequence getRowText(BookItems item) {
        return mark(item.getText());
    }
}
