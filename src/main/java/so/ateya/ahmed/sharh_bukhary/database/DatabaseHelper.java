/*
 * Wraps the SQLite book database. On first open it runs the SQL script from the assets to build
 * the tables. After that, every chapter lookup goes through queryChapters, which adds an optional
 * WHERE clause to one joined SELECT and maps rows to BookItems in id order. Searches use LIKE with
 * the word bound as a parameter, so it matches as a substring, and notes are written back into the
 * bab table. An upgrade drops both tables and rebuilds them from the script, which discards saved
 * notes.
 */
package so.ateya.ahmed.sharh_bukhary.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The book database. It is built on first use from the asset book.sql:
 * sura(id, title) holds the volumes, bab(id, title, text, cate, note) the chapters.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "book.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open.
     */
    private static final int DB_VERSION = 1;
    private static final String SQL_ASSET = "book.sql";

    // Every chapter query selects these columns, the volume title coming from the join.
    private static final String CHAPTER_QUERY =
            "SELECT bab.id, bab.title, bab.text, bab.cate, sura.title, bab.note"
                    + " FROM bab LEFT JOIN sura ON sura.id = bab.cate";

    private final Context mContext;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements end with ';' at the end of a line; '--' comment lines are skipped.
        try (InputStream in = mContext.getAssets().open(SQL_ASSET);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            // Lines are gathered untrimmed, each followed by a newline, until a line that ends in
            // ';'. For example, "CREATE TABLE sura(" then "id INTEGER, title TEXT);" run as one
            // statement.
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("--")) {
                    continue;
                }
                statement.append(line).append('\n');
                if (trimmed.endsWith(";")) {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
            // A last statement without a closing ';' is still run.
            if (statement.toString().trim().length() > 0) {
                db.execSQL(statement.toString());
            }
        } catch (IOException e) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so throwing here rolls back the
            // partly built tables and the next open tries again.
            throw new RuntimeException("Cannot read " + SQL_ASSET, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS bab");
        db.execSQL("DROP TABLE IF EXISTS sura");
        onCreate(db);
    }

    private List<BookItems> queryChapters(String where, String[] args) {
        List<BookItems> list = new ArrayList<>();
        String sql = CHAPTER_QUERY + (where == null ? "" : " WHERE " + where) + " ORDER BY bab.id";
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the select order of CHAPTER_QUERY. Index 4 is the volume
                // title, which is null when no sura row matches because of the LEFT JOIN.
                list.add(new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getInt(3), cursor.getString(4), cursor.getString(5)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // Builds "bab.cate IN (?,?,?)" for the given volumes; args gets the word first, then the ids.
    private List<BookItems> searchInBooks(String column, String word, List<BookItems> books) {
        // No chosen volumes gives an empty list without querying.
        if (books == null || books.isEmpty()) {
            return new ArrayList<>();
        }
        StringBuilder placeholders = new StringBuilder();
        String[] args = new String[books.size() + 1];
        args[0] = word;
        for (int i = 0; i < books.size(); i++) {
            placeholders.append(i == 0 ? "?" : ",?");
            args[i + 1] = String.valueOf(books.get(i).getId());
        }
        // Example: word "x" with volumes 3 and 7 gives args {"x", "3", "7"} and the clause column
        // LIKE '%' || ? || '%' AND bab.cate IN (?,?). Only the column name is concatenated, and
        // callers pass fixed names.
        return queryChapters(column + " LIKE '%' || ? || '%' AND bab.cate IN (" + placeholders + ")", args);
    }

    public List<BookItems> getListBookItems() {
        return queryChapters(null, null);
    }

    public List<BookItems> fetchdatabyfilterlist(String word) {
        // In SQLite LIKE, '%' and '_' inside word also act as wildcards, and ASCII letters match
        // regardless of case.
        return queryChapters("bab.title LIKE '%' || ? || '%'", new String[]{word});
    }

    public List<BookItems> Contentsearch(String word) {
        return queryChapters("bab.text LIKE '%' || ? || '%'", new String[]{word});
    }

    public List<BookItems> getListof_OneBookfasl(String word, String cate) {
        // cate is the volume id as text, in the same form Details receives it in "bcate".
        return queryChapters("bab.title LIKE '%' || ? || '%' AND bab.cate = ?", new String[]{word, cate});
    }

    public List<BookItems> Contentsearch_AtOneBook(String word, String cate) {
        return queryChapters("bab.text LIKE '%' || ? || '%' AND bab.cate = ?", new String[]{word, cate});
    }

    public List<BookItems> getListof_MultiBooksfasl(String word, List<BookItems> books) {
        return searchInBooks("bab.title", word, books);
    }

    public List<BookItems> Contentsearch_At_MultiBooks(String word, List<BookItems> books) {
        return searchInBooks("bab.text", word, books);
    }

    public List<BookItems> getAll_Notes() {
        // Chapters whose note is null or "" are left out, so a cleared note hides the chapter from
        // this list.
        return queryChapters("bab.note IS NOT NULL AND bab.note != ''", null);
    }

    public BookItems getBookItemsbyId(int id) {
        List<BookItems> list = queryChapters("bab.id = ?", new String[]{String.valueOf(id)});
        // Returns null when no chapter has this id.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<String> getAll_suraLabels() {
        List<String> labels = new ArrayList<>();
        // Ordered by id, so the label at position i belongs to the i-th volume by id.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT title FROM sura ORDER BY id", null);
        try {
            while (cursor.moveToNext()) {
                labels.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return labels;
    }

    /** The volume with this id (id = cate = the volume id, title = stitle = its title), or null. */
    public BookItems getBookItemsCatebyId(int cate) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, title FROM sura WHERE id = ?",
                new String[]{String.valueOf(cate)});
        try {
            if (cursor.moveToFirst()) {
                String title = cursor.getString(1);
                return new BookItems(cursor.getInt(0), title, null, cursor.getInt(0), title, null);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public void makeBab_note(int id, String note) {
        ContentValues values = new ContentValues();
        values.put("note", note);
        // Overwrites the note of the chapter with this id; an unknown id updates no rows.
        getWritableDatabase().update("bab", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void makeBab_notenull(String title) {
        ContentValues values = new ContentValues();
        values.putNull("note");
        // Matches by title, so every chapter sharing that title loses its note.
        getWritableDatabase().update("bab", values, "title = ?", new String[]{title});
    }
}
