// Stand-in for the MultiSpinnerFilter library's MultiSpinnerListener: told the whole item list after a choice.
package com.androidbuts.multispinnerfilter;

import java.util.List;

public interface MultiSpinnerListener {
    void onItemsSelected(List<KeyPairBoolData> items);
}
