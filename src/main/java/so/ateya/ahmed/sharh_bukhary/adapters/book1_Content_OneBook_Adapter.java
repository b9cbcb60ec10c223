package so.ateya.ahmed.sharh_bukhary.adapters;

import android.content.Context;

import java.util.List;

import so.ateya.ahmed.sharh_bukhary.database.BookItems;

/**
 * Text hits of the search opened from Details. It shows no ads.
 */
public class book1_Content_OneBook_Adapter extends Content_OneBook_Adapter {

    public book1_Content_OneBook_Adapter(Context context, List<BookItems> productList, String word) {
        super(context, productList, word, null);
    }
}
