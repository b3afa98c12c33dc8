package com.melrafen.pay.ui.customview;

/** Told by a {@link ClearEditText} whether it holds text, so the page can enable its submit button. */
public interface ClearEditTextListener {
    void enableSubmit();

    void disableSubmit();
}
