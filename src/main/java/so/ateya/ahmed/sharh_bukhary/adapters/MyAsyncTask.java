/*
 * Opens the book database once in the background, which runs DatabaseHelper.onCreate on first use
 * and builds the tables from the asset, then closes it. Any exception is kept as a message. Back
 * on the UI thread, the callback gets onError with that message, or onSuccess otherwise.
 */
package so.ateya.ahmed.sharh_bukhary.adapters;

import android.content.Context;
import android.os.AsyncTask;

import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;

/**
 * Opens (and on first use creates) the book database off the UI thread, then reports back
 * on the UI thread through MyAsyncCallBack.
 */
public class MyAsyncTask extends AsyncTask<Void, Void, String> {

    public interface MyAsyncCallBack {
        void onSuccess(String result);

        void onError(String message);
    }

    private final Context mContext;
    private MyAsyncCallBack mCallBack;
    private String mError;

    public MyAsyncTask(Context context) {
        Context app = context.getApplicationContext();
        // Falls back to the given context when no application context is available.
        mContext = app != null ? app : context;
    }

    public void setmCallBack(MyAsyncCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            DatabaseHelper helper = new DatabaseHelper(mContext);
            try {
                helper.getReadableDatabase();
            } finally {
                helper.close();
            }
        } catch (Exception e) {
            mError = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        // The result is always null, so onSuccess receives null.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (mCallBack == null) {
            return;
        }
        if (mError != null) {
            mCallBack.onError(mError);
        } else {
            mCallBack.onSuccess(result);
        }
    }
}
