/*
 * Replaces the system input method with an on-screen numeric keyboard for one EditText.
 * bindEditText stores the field and keyboard type, suppresses the soft keyboard and calls
 * showNumberKeyboard. That method loads the key layout, adjusts one key in setupKeys and attaches
 * actionListener to the activity's keyboard_view. Key presses then edit the bound field at its
 * cursor, with keyboardCallback called first.
 */
package com.melrafen.pay.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.util.List;

public class NumberKeyboardHelper {
    /**
     * Key code that onKey ignores entirely: no callback, no text change.
     */
    private final static int CODE_NO_TYPE = 100;
    private Activity activity;
    private Context context;
    private KeyboardView keyboardView;
    private Keyboard keyboard;
    private int keyboardType;
    private KeyboardView.OnKeyboardActionListener actionListener = new KeyboardView.OnKeyboardActionListener() {

        public void swipeUp() {
        }

        public void swipeRight() {
        }

        public void swipeLeft() {
        }

        public void swipeDown() {
        }

        public void onText(CharSequence text) {
        }

        public void onRelease(int primaryKeyCode) {
        }

        public void onPress(int primaryKeyCode) {
        }

        // keyboardCallback must be set before any key other than CODE_NO_TYPE is pressed; it is
        // called with no null check and before editText is checked.
        public void onKey(int primaryCode, int[] keyCodes) {
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                keyboardCallback.onAction();
                if (editText == null)
                    return;
                int start = editText.getSelectionStart();
                if (start > 0) {
                    // Removes one character before the selection start; at position 0 nothing is
                    // deleted, though the callback has already run.
                    editText.getText().delete(start - 1, start);
                }
            } else if (primaryCode != CODE_NO_TYPE) {
                keyboardCallback.onAction();
                if (editText != null) {
                    // The code is inserted as one char at the selection start, e.g. code 49
                    // inserts "1"; selected text is not replaced.
                    editText.getText().insert(editText.getSelectionStart(), Character.toString((char) primaryCode));
                }
            }
        }
    };
    EditText editText;

    public KeyboardCallback keyboardCallback = null;

    public ConfirmCallback confirmCallback;

    public NumberKeyboardHelper(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * From API 11 on, reflection calls setShowSoftInputOnFocus(false) so focusing the field does
     * not open the system keyboard, and any reflection failure is only logged. Older versions set
     * TYPE_NULL instead.
     */
    public static void disableSoftInput(Context context,EditText editText){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
    private void setupKeys() {
        List<Keyboard.Key> keys = keyboard.getKeys();
        // 查找功能键位
        for (Keyboard.Key key : keys) {
            // -2 and -5 are Keyboard.KEYCODE_MODE_CHANGE and KEYCODE_DELETE; onPressed() toggles
            // these keys' pressed flag, which changes how they are drawn.
            if (key.codes[0] == -2 || key.codes[0] == -5) {
                key.onPressed();
            }
        }
        // Index 10 is the layout's eleventh key. keyboardType 102 makes it "X" and 103 makes it
        // "."; any other type keeps the layout's key. The new code equals the label char, so onKey
        // inserts that character.
        Keyboard.Key key = keys.get(10);
        if (keyboardType == 102) {
            key.label = "X";
            key.codes = new int[] { key.label.charAt(0) };
        } else if (keyboardType == 103) {
            key.label = ".";
            key.codes = new int[] { key.label.charAt(0) };
        }
    }

    public void showNumberKeyboard() {
        // A fresh Keyboard on every call means setupKeys always starts from unmodified keys.
        keyboard = new Keyboard(activity, ResourceUtil.getXmlId(activity, "melrafen_keyboardnumber"));
        setupKeys();
        // The activity's current layout must contain a KeyboardView with id keyboard_view.
        keyboardView = (KeyboardView) activity.findViewById(ResourceUtil.getViewId(context, "keyboard_view"));
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setOnKeyboardActionListener(actionListener);
    }

    /**
     * The length argument is used only as keyboardType, which selects the key-10 variant in
     * setupKeys.
     */
    public void bindEditText(EditText editText,int length) {
        this.editText = editText;
        this.keyboardType = length;
        disableSoftInput(this.context,this.editText);
        showNumberKeyboard();
    }

    public void setConfirmCallback(ConfirmCallback callback){
        this.confirmCallback = callback;
    }
}
