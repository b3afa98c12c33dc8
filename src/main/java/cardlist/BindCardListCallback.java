package cardlist;

import android.view.View;

/** What a row of the bound-card list asks of its window. */
public interface BindCardListCallback {
    void onSelectionChanged(int index);

    /** v is the row's unbind button; its tag holds the card's index. */
    void confirmUnbind(View v);
}
