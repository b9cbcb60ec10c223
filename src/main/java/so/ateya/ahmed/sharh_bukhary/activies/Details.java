/*
 * Shows one chapter, loaded by id from DatabaseHelper, and lets the user save a note on it or move
 * to a search within its volume. The intent extras are kept in fields so they can be passed on
 * unchanged to SearchAt1Book_FromDetails. That screen uses them to rebuild this one when the user
 * goes back.
 */
package so.ateya.ahmed.sharh_bukhary.activies;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdesekamdem.library.mdtoast.MDToast;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.my_ads.LocaleUtils;
import so.ateya.ahmed.sharh_bukhary.search_1book_FromDetails.SearchAt1Book_FromDetails;

/**
 * One chapter: its title, its text and the user's note on it. Opened with the extras "bid",
 * "btitle", "bcate" (the book id as text) and "back", which the one-book search hands back.
 */
public class Details extends AppCompatActivity {

    int myid, back;
    String main_title, sub_title;
    DatabaseHelper mDBHelper;
    BookItems bab;
    EditText ed_note;

    public Details() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        Intent intent = getIntent();
        // A missing "bid" gives 0, which is then looked up as a chapter id.
        myid = intent.getIntExtra("bid", 0);
        main_title = intent.getStringExtra("btitle");
        // Read as a String because senders such as FasalSearch_Adapter put the volume id with
        // String.valueOf; for example, cate 2 arrives as "2".
        sub_title = intent.getStringExtra("bcate");
        back = intent.getIntExtra("back", 0);

        mDBHelper = new DatabaseHelper(this);
        bab = mDBHelper.getBookItemsbyId(myid);
        setTitle(bab.getStitle());
        ((TextView) findViewById(R.id.tv_details_title)).setText(bab.getTitle());
        ((TextView) findViewById(R.id.tv_details_text)).setText(bab.getText());
        ed_note = findViewById(R.id.ed_details_note);
        ed_note.setText(bab.getNote());

        findViewById(R.id.btn_save_note).setOnClickListener(v -> {
            // The note is trimmed before saving. An all-space note is stored as "", which
            // getAll_Notes leaves out, so saving an empty field removes the chapter from the notes
            // list.
            mDBHelper.makeBab_note(myid, ed_note.getText().toString().trim());
            MDToast.makeText(this, getString(R.string.notesaved), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
        });
        findViewById(R.id.btn_search_thisbook).setOnClickListener(v -> {
            Intent go = new Intent(this, SearchAt1Book_FromDetails.class);
            go.putExtra("bid", myid);
            go.putExtra("btitle", main_title);
            go.putExtra("bcate", sub_title);
            go.putExtra("back", back);
            startActivity(go);
            // The search's Back opens a new Details with these extras.
            finish();
        });
    }
}
