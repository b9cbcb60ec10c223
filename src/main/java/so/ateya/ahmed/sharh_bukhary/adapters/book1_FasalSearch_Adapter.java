package so.ateya.ahmed.sharh_bukhary.adapters;

import android.content.Context;

import java.util.List;

import so.ateya.ahmed.sharh_bukhary.database.BookItems;

/**
 * Title hits of the search opened from Details. It shows no ads.
 */
public class book1_FasalSearch_Adapter extends FasalSearch_Adapter {

    public book1_FasalSearch_Adapter(Context context, List<BookItems> productList, String word) {
        super(context, productList, word, null);
    }
}
