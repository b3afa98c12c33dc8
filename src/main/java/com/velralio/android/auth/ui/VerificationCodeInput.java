/*
 * Six one-character boxes collect a verification code, each paired with an underline view whose
 * selected state follows which box has focus. Typing fires the shared TextWatcher, which moves
 * focus to the first empty box. Once all six hold a character, it joins them and hands the string
 * to the Listener. A DEL key press instead empties the last filled box and moves focus back to it.
 * The focus helpers enable one box and disable its neighbour, while setEnabled covers all six.
 * Callers set the listener, call requestInputFocus to begin and call reset to start over.
 */
package com.velralio.android.auth.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dp.android.elong.Utils;
import com.velralio.android.auth.R;
import com.velralio.android.auth.R2;

import java.util.ArrayList;
import java.util.List;

public class VerificationCodeInput extends LinearLayout {

    @BindView(R2.id.et_input_item_0)
    NullMenuEditText inputItem0Et;
    @BindView(R2.id.et_input_item_1)
    NullMenuEditText inputItem1Et;
    @BindView(R2.id.et_input_item_2)
    NullMenuEditText inputItem2Et;
    @BindView(R2.id.et_input_item_3)
    NullMenuEditText inputItem3Et;
    @BindView(R2.id.et_input_item_4)
    NullMenuEditText inputItem4Et;
    @BindView(R2.id.et_input_item_5)
    NullMenuEditText inputItem5Et;

    @BindView(R2.id.v_bottom_line_0)
    View bottomLine0;
    @BindView(R2.id.v_bottom_line_1)
    View bottomLine1;
    @BindView(R2.id.v_bottom_line_2)
    View bottomLine2;
    @BindView(R2.id.v_bottom_line_3)
    View bottomLine3;
    @BindView(R2.id.v_bottom_line_4)
    View bottomLine4;
    @BindView(R2.id.v_bottom_line_5)
    View bottomLine5;

    /**
     * Parallel lists in on-screen order: updateBottomLines reads editTexts.get(i) for each
     * bottomLines index, so both must hold the six views in matching order.
     */
    private List<EditText> editTexts;
    private List<View> bottomLines;

    /**
     * Receives the boxes' characters joined in box order, e.g. "4","0","1","9","2","7" gives
     * "401927".
     */
    public interface Listener{
        void onComplete(String content);
    }

    private Listener listener;

    /**
     * Every constructor goes through initView, so the boxes are inflated, bound and wired before
     * any public method can run.
     */
    public VerificationCodeInput(Context context) {
        super(context);
        initView(null, 0);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Empty edits are skipped so that the setText("") calls in the key listener,
        // clearLastInput and reset do not push focus forward again.
        @Override
        public void afterTextChanged(Editable editable) {
            if(editable.length() != 0) {
                focusFirstEmptyInput();
                dispatchCompleteIfFilled();
            }
        }
    };

    /**
     * Shared by all six boxes; view is the box that received the key.
     */
    View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public synchronized boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Only the key-down half of DEL is consumed, and returning true keeps the box from
            // running its own deletion.
            if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if(view.hasFocus()) {
                    ((EditText)view).setText("");
                    clearLastInput();
                }
                return true;
            }

            return false;
        }
    };

    /**
     * Scans from box 0 for the first box with no text, enables and focuses it, and disables only
     * the box just before it. Example: after a character lands in box 2, box 3 gets focus and box
     * 2 is disabled. If every box is filled, nothing changes.
     */
    private void focusFirstEmptyInput(){
        int itemCount = editTexts.size();
        EditText currentInput;
        for(int i = 0; i < itemCount; i++){
            currentInput = editTexts.get(i);
            if(currentInput.getText().length() < 1) {
                currentInput.setEnabled(true);
                currentInput.setFocusable(true);
                currentInput.setCursorVisible(true);
                currentInput.requestFocus();
                if(i > 0) {
                    editTexts.get(i - 1).setEnabled(false);
                }
                break;
            }
        }
    }

    /**
     * Acts only when a box gains focus; the box that lost focus gets its underline cleared in the
     * same pass, because updateBottomLines rereads every box.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if(b) {
                updateBottomLines();
            }
        }
    };

    private void setupInputItems(){
        inputItem0Et.setOnKeyListener(keyListener);
        // LengthFilter(1) caps each box at one character, which lets the watcher and
        // dispatchCompleteIfFilled treat any non-empty box as done.
        inputItem0Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        inputItem0Et.setEms(1);
        inputItem0Et.addTextChangedListener(textWatcher);
        inputItem0Et.setOnFocusChangeListener(focusListener);

        inputItem1Et.setOnKeyListener(keyListener);
        inputItem1Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        inputItem1Et.setEms(1);
        inputItem1Et.addTextChangedListener(textWatcher);
        inputItem1Et.setOnFocusChangeListener(focusListener);

        inputItem2Et.setOnKeyListener(keyListener);
        inputItem2Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        inputItem2Et.setEms(1);
        inputItem2Et.addTextChangedListener(textWatcher);
        inputItem2Et.setOnFocusChangeListener(focusListener);

        inputItem3Et.setOnKeyListener(keyListener);
        inputItem3Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        inputItem3Et.setEms(1);
        inputItem3Et.addTextChangedListener(textWatcher);
        inputItem3Et.setOnFocusChangeListener(focusListener);

        inputItem4Et.setOnKeyListener(keyListener);
        inputItem4Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        inputItem4Et.setEms(1);
        inputItem4Et.addTextChangedListener(textWatcher);
        inputItem4Et.setOnFocusChangeListener(focusListener);

        inputItem5Et.setOnKeyListener(keyListener);
        inputItem5Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        inputItem5Et.setEms(1);
        inputItem5Et.addTextChangedListener(textWatcher);
        inputItem5Et.setOnFocusChangeListener(focusListener);

        // Built before the setEnabled call below, which iterates editTexts.
        editTexts = new ArrayList<>();
        editTexts.add(inputItem0Et);
        editTexts.add(inputItem1Et);
        editTexts.add(inputItem2Et);
        editTexts.add(inputItem3Et);
        editTexts.add(inputItem4Et);
        editTexts.add(inputItem5Et);

        bottomLines = new ArrayList<>();
        bottomLines.add(bottomLine0);
        bottomLines.add(bottomLine1);
        bottomLines.add(bottomLine2);
        bottomLines.add(bottomLine3);
        bottomLines.add(bottomLine4);
        bottomLines.add(bottomLine5);

        // 初始不可输入
        setEnabled(false);
    }

    /**
     * Selects the underline of the box that currently has focus and deselects all others.
     */
    private void updateBottomLines(){
        int count = bottomLines.size();
        for (int i = 0; i < count; i++) {
            bottomLines.get(i).setSelected(editTexts.get(i).hasFocus());
        }
    }

    /**
     * Applies the flag to each of the six boxes rather than to the layout itself, so it relies on
     * setupInputItems having filled editTexts.
     */
    @Override
    public void setEnabled(boolean enabled) {
        int count = editTexts.size();
        for(int i = 0; i < count; i++){
            editTexts.get(i).setEnabled(enabled);
        }
    }

    /**
     * With no listener set, a full code is never reported and the boxes stay enabled after the
     * sixth character.
     */
    public void setOnCompleteListener(Listener listener){
        this.listener = listener;
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // The layout is inflated into this view before ButterKnife.bind, because binding looks the
        // boxes and underlines up among these children.
        inflate(getContext(), R.layout.aa_layout_verification_code, this);
        ButterKnife.bind(this);
        setupInputItems();
    }

    /**
     * Mirror of focusFirstEmptyInput: scans backwards for the last box holding a character,
     * empties, enables and focuses it, and disables the box just after it. If no box is filled,
     * nothing happens.
     */
    private void clearLastInput(){
        int itemCount = editTexts.size();
        EditText currentInput;
        for(int i = itemCount - 1; i >= 0; i--){
            currentInput = editTexts.get(i);
            if(currentInput.getText().length() == 1) {
                currentInput.setText("");
                currentInput.setEnabled(true);
                currentInput.setFocusable(true);
                currentInput.setCursorVisible(true);
                currentInput.requestFocus();
                if(i < itemCount - 1) {
                    editTexts.get(i + 1).setEnabled(false);
                }
                break;
            }
        }
    }

    /**
     * Stops at the first empty box. It reports the joined string only when all six are non-empty
     * and a listener exists, then disables every box until requestInputFocus runs.
     */
    private void dispatchCompleteIfFilled(){
        StringBuilder stringBuilder = new StringBuilder();
        int itemCount = editTexts.size();
        boolean hasAllInput = true;
        for(int i = 0; i < itemCount; i++){
            String input = editTexts.get(i).getText().toString();
            if(input.length() == 0){
                hasAllInput = false;
                break;
            } else {
                stringBuilder.append(input);
            }
        }
        if(hasAllInput && listener != null){
            listener.onComplete(stringBuilder.toString());
            setEnabled(false);
        }
    }

    /**
     * Disables all boxes, then lets focusFirstEmptyInput enable and focus the first empty one. The
     * keyboard is shown for whichever box ends up focused, so with all six filled nothing is
     * enabled and no keyboard appears.
     */
    public void requestInputFocus(){
        setEnabled(false);
        focusFirstEmptyInput();

        int itemCount = editTexts.size();
        for(int i = 0; i < itemCount; i++){
            if(editTexts.get(i).hasFocus()) {
                Utils.showInputKeyboard(getContext(), editTexts.get(i), 100);
                break;
            }
        }
    }

    /**
     * Clears every box, which the TextWatcher ignores as empty edits, and leaves only box 0
     * enabled. It requests no focus, so requestInputFocus is still needed to start typing.
     */
    public void reset() {
        setEnabled(false);
        int itemCount = editTexts.size();
        for (int i = 0; i < itemCount; i++) {
            editTexts.get(i).setText("");
        }
        inputItem0Et.setEnabled(true);
        inputItem0Et.setFocusable(true);
        inputItem0Et.setCursorVisible(true);
        updateBottomLines();
    }
}
