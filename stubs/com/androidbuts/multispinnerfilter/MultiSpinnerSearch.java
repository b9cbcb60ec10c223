// Stand-in for the MultiSpinnerFilter library's MultiSpinnerSearch: a spinner whose single shown
// entry is the chosen names joined by ", " (or the empty title). A click opens a plain multi-choice
// AlertDialog (no search box; the search hint is only its title): OK applies the ticks, the clear
// text button unticks all, the optional select-all button ticks all; each then tells the listener.
package com.androidbuts.multispinnerfilter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

public class MultiSpinnerSearch extends AppCompatSpinner {
    private List<KeyPairBoolData> items = new ArrayList<>();
    private MultiSpinnerListener listener;
    private boolean searchEnabled;
    private String searchHint;
    private String emptyTitle = "";
    private boolean showSelectAllButton;
    private String clearText;

    public MultiSpinnerSearch(Context context) {
        super(context);
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    public void setEmptyTitle(String emptyTitle) {
        this.emptyTitle = emptyTitle;
        refreshText();
    }

    public void setShowSelectAllButton(boolean showSelectAllButton) {
        this.showSelectAllButton = showSelectAllButton;
    }

    public void setClearText(String clearText) {
        this.clearText = clearText;
    }

    public void setItems(List<KeyPairBoolData> items, MultiSpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        refreshText();
    }

    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (searchEnabled) {
            builder.setTitle(searchHint);
        }
        final boolean[] checked = new boolean[items.size()];
        if (items.isEmpty()) {
            builder.setMessage(emptyTitle);
        } else {
            String[] names = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                names[i] = items.get(i).getName();
                checked[i] = items.get(i).isSelected();
            }
            builder.setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked);
        }
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(checked[i]);
            }
            choiceMade();
        });
        if (clearText != null) {
            builder.setNegativeButton(clearText, (dialog, which) -> selectAll(false));
        }
        if (showSelectAllButton) {
            builder.setNeutralButton(android.R.string.selectAll, (dialog, which) -> selectAll(true));
        }
        builder.show();
        return true;
    }

    private void selectAll(boolean selected) {
        for (KeyPairBoolData item : items) {
            item.setSelected(selected);
        }
        choiceMade();
    }

    private void choiceMade() {
        refreshText();
        if (listener != null) {
            listener.onItemsSelected(items);
        }
    }

    private void refreshText() {
        List<String> chosen = new ArrayList<>();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                chosen.add(item.getName());
            }
        }
        String text = chosen.isEmpty() ? emptyTitle : TextUtils.join(", ", chosen);
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                new String[] {text}));
    }
}
