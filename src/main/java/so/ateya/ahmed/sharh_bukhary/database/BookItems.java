/*
 * Holds one chapter row. When built by getBookItemsCatebyId it instead holds one volume, with id
 * and cate both set to the volume id. It is Parcelable so it can travel in intents and bundles,
 * and the parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package so.ateya.ahmed.sharh_bukhary.database;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chapter (bab) of a volume (sura). cate is the volume id and stitle its title.
 */
public class BookItems implements Parcelable {

    private int id;
    private String title;
    private String text;
    private int cate;
    private String stitle;
    private String note;

    /**
     * Empty item with null strings and zero ids.
     */
    public BookItems() {
    }

    public BookItems(int id, String title, String text, int cate, String stitle, String note) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.cate = cate;
        this.stitle = stitle;
        this.note = note;
    }

    /**
     * The order must stay id, title, text, cate, stitle, note, matching writeToParcel; a mismatch
     * would put values in the wrong fields.
     */
    protected BookItems(Parcel in) {
        id = in.readInt();
        title = in.readString();
        text = in.readString();
        cate = in.readInt();
        stitle = in.readString();
        note = in.readString();
    }

    /**
     * Required by Parcelable to rebuild items from a parcel.
     */
    public static final Creator<BookItems> CREATOR = new Creator<BookItems>() {
        @Override
        public BookItems createFromParcel(Parcel in) {
            return new BookItems(in);
        }

        @Override
        public BookItems[] newArray(int size) {
            return new BookItems[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getCate() {
        return cate;
    }

    public String getStitle() {
        return stitle;
    }

    public String getNote() {
        return note;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeInt(cate);
        dest.writeString(stitle);
        dest.writeString(note);
    }

    /**
     * 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
