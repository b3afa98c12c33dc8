/*
 * Keeps an EditText limited to ASCII letters while notifying a listener. On each change it looks
 * at the last character, strips every non-letter from the whole text, and writes the cleaned text
 * back with the cursor at the end. It also reports when the text reaches 25 characters.
 */
package com.velralio.payment.customview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CINameTextWatcher implements TextWatcher {

    public interface CINameNoticListener {
        public void onLetterInput(String letter);
        public void onLimitReached();
    }

    private CINameNoticListener listener;
    private EditText editText;

    public CINameTextWatcher(EditText editText, CINameNoticListener listener) {
        super();
        this.listener = listener;
        this.editText = editText;
    }

    /**
     * Removes every character outside a–z and A–Z. Example: "Li 3a" becomes "Lia".
     */
    private static String stripNonLetters(String temp) {
        Pattern p = Pattern.compile("[^a-zA-Z]");
        Matcher m = p.matcher(temp);
        String after = m.replaceAll("");
        return after.trim();

    }

    /**
     * True only for a single character that is not an ASCII letter. The empty string gives false
     * because the pattern must match exactly one character.
     */
    private static boolean isNonLetter(String temp) {
        Pattern p = Pattern.compile("[^a-zA-Z]");
        Matcher m = p.matcher(temp);
        return m.matches();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String str = "";
        String temp = editText.getText().toString();

        if (temp.length() >= 1) {
            str += temp.charAt(temp.length() - 1);
        }

        // onLetterInput is called with the text's last character when that character is not an
        // ASCII letter.
        if (listener != null && isNonLetter(str)) {
            listener.onLetterInput(str);
        }

        String after = stripNonLetters(temp);
        if (!temp.equals(after)) {
            // setText fires this watcher again. That pass finds nothing to strip, so the re-entry
            // stops after one level.
            editText.setText(after);
            editText.setSelection(after.length());
        }

        CharSequence tmp = s;
        // Fires on every change while the length is 25 or more, not only when the limit is first
        // crossed.
        if (tmp.length() >= 25 && listener != null) {
            listener.onLimitReached();
        }
    }

}
