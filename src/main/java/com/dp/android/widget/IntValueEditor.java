/*
 * A numeric stepper laid out as a one-row table: a descend view, a text body and an ascend view,
 * inflated from layout resources either through XML attributes or through setLayouts. Button
 * clicks reach increaseValue or decreaseValue, and when the editor is editable, typed text reaches
 * setValue through afterTextChanged. Each of these clamps m_value into whichever bounds have been
 * set, shows the result in the body, refreshes which button is enabled and may call the listener.
 * The step buttons must be inflated before any value change runs, because those paths call
 * setEnabled on them without a null check.
 */
package com.dp.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velralio.hotel.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class IntValueEditor extends TableLayout implements View.OnClickListener,
        View.OnLongClickListener, TextWatcher {

    /**
     * setValue calls this on every call, even when the value did not change; the step methods call
     * it only when the step lands inside the bounds.
     */
    public static interface OnValueChangedListener {
        /**
         * 值变化回调
         * 
         * @param view
         *            当前值editor
         * @param oldVal
         *            变化之前的值
         * @param newVal
         *            变化之后的值
         */
        public abstract void onValueChanged(IntValueEditor view, int oldVal,
                int newVal);
    }

    private TableRow m_container;
    private TextView m_bodyView;
    private View m_descendView;
    private View m_ascendView;

    /**
     * A bound is honoured only while its Presented flag is true, so an unset bound of 0 never
     * clamps anything.
     */
    private int m_maxValue;
    private boolean m_maxValuePresented;
    private int m_minValue;
    private boolean m_minValuePresented;
    /**
     * Amount added or subtracted per button press; it defaults to 1 unless the step attribute
     * overrides it.
     */
    private int m_setpValue = 1;
    private int m_value;
    private boolean m_editable;

    private OnValueChangedListener m_listener;

    public IntValueEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The single row that holds the three inflated views; it is added to this table before any
        // child is inflated into it.
        m_container = new TableRow(context);
        this.addView(m_container);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.IntValueEditor);
        int count = a.getIndexCount();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
            case 0: // descend button layout
                int desId = a.getResourceId(attr, -1);
                m_descendView = inflater.inflate(desId, null);
                break;
            case 1: // body text layout
                int bodyId = a.getResourceId(attr, -1);
                m_bodyView = (TextView) inflater.inflate(bodyId, null);
                break;
            case 2: // ascend button layout
                int ascId = a.getResourceId(attr, -1);
                m_ascendView = inflater.inflate(ascId, null);
                break;
            case 3: // initial value
                int val = a.getInt(attr, 0);
                setValue(val);
                break;
            case 4: // minimum value
                int min = a.getInt(attr, 0);
                setMinValue(min);
                break;
            case 5: // maximum value
                int max = a.getInt(attr, 0);
                setMaxValue(max);
                break;
            case 6: // step
                m_setpValue = a.getInt(attr, 1);
                break;
            case 7: // editable
                m_editable = a.getBoolean(attr, false);
                break;
            }
        }
        // Clamp again after the loop because the attributes may arrive in any order, and an
        // initial value read before its bounds would not have been limited; these direct writes do
        // not notify the listener.
        if (m_maxValuePresented && m_value > m_maxValue) {
            m_value = m_maxValue;
        }
        if (m_minValuePresented && m_value < m_minValue) {
            m_value = m_minValue;
        }
        initComponents();
    }

    /**
     * l, m and ascId are the descend, body and ascend layout resources, in that order, as passed
     * to setLayouts.
     */
    public IntValueEditor(Context context, AttributeSet attrs, int l, int m,
            int ascId) {
        super(context, attrs);
        m_container = new TableRow(context);
        this.addView(m_container);
        setLayouts(l, m, ascId);
    }

    /**
     * 值减
     */
    private void decreaseValue() {
        if (m_minValuePresented) {
            // Example: value 3, step 5, minimum 1 gives -2, which is raised to 1, and in that
            // clamped case the listener is not called.
            m_value = m_value - m_setpValue;
            if (m_value < m_minValue) {
                m_value = m_minValue;
            } else {
                if (m_listener != null) {
                    // The old value is rebuilt by adding the step back, which is exact only
                    // because no clamp happened on this branch.
                    m_listener.onValueChanged(this, m_value + m_setpValue,
                            m_value);
                }
            }
            m_bodyView.setText(String.valueOf(m_value));
        } else {
            m_value = m_value - m_setpValue;
            m_bodyView.setText(String.valueOf(m_value));
            if (m_listener != null) {
                m_listener.onValueChanged(this, m_value + m_setpValue, m_value);
            }
        }
        // The descend button is disabled only when the value sits exactly on the minimum, and the
        // ascend button only when it sits exactly on the maximum.
        if (m_minValuePresented) {
            m_descendView.setEnabled(m_value != m_minValue);
        } else {
            m_descendView.setEnabled(true);
        }
        m_ascendView.setEnabled(!(m_maxValuePresented && m_value == m_maxValue));
    }

    /**
     * 值加
     */
    private void increaseValue() {
        if (m_maxValuePresented) {
            m_value = m_value + m_setpValue;
            // Mirror of decreaseValue: with maximum 10, value 8 and step 5, the result 13 is cut
            // to 10 and the listener is skipped.
            if (m_value > m_maxValue) {
                m_value = m_maxValue;
            } else {
                if (m_listener != null) {
                    m_listener.onValueChanged(this, m_value - m_setpValue,
                            m_value);
                }
            }
            m_bodyView.setText(String.valueOf(m_value));
        } else {
            m_value = m_value + m_setpValue;
            m_bodyView.setText(String.valueOf(m_value));
            if (m_listener != null) {
                m_listener.onValueChanged(this, m_value - m_setpValue, m_value);
            }
        }
        if (m_minValuePresented) {
            m_descendView.setEnabled(m_value != m_minValue);
        } else {
            m_descendView.setEnabled(true);
        }
        m_ascendView.setEnabled(!(m_maxValuePresented && m_value == m_maxValue));
    }

    /**
     * Adds the views to the row in display order, descend, body, ascend, and shows the current
     * value before the buttons' enabled state is set.
     */
    private void initComponents() {
        m_descendView.setOnClickListener(this);
        m_ascendView.setOnClickListener(this);
        m_container.addView(m_descendView);
        m_container.addView(m_bodyView);
        m_container.addView(m_ascendView);
        m_bodyView.setText(String.valueOf(m_value));
        if (m_editable) {
            m_bodyView.addTextChangedListener(this);
            // On any focus change, gained or lost, an empty body is refilled with m_minValue,
            // which is 0 when no minimum was ever set.
            m_bodyView.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (TextUtils.isEmpty(m_bodyView.getText())) {
                        setValue(m_minValue);
                    }
                }
            });
        }
        if (m_minValuePresented) {
            m_descendView.setEnabled(m_value != m_minValue);
        } else {
            m_descendView.setEnabled(true);
        }
        m_ascendView.setEnabled(!(m_maxValuePresented && m_value == m_maxValue));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is ignored here and left to the focus listener; text that does not parse is
        // skipped, so the value keeps its last parsed number.
        String val = s.toString().trim();
        if (!TextUtils.isEmpty(val)) {
            try {
                // Passing true tells setValue not to rewrite the text unless clamping changed the
                // number, so ordinary typing is not overwritten.
                setValue(Integer.parseInt(val), true);
            } catch (NumberFormatException e) {
                // text is not a whole int yet, e.g. a lone minus sign
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // do nothing

    }

    public int getValue() {
        return m_value;
    }

    @Override
    public void onClick(View v) {
    	// The tracing engine's enter and exit calls bracket the whole click handling.
    	NBSEventTraceEngine.onClickEventEnter(v,this);
        if (v == m_ascendView) {
            increaseValue();
        } else if (v == m_descendView) {
            decreaseValue();
        }
    	NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == m_ascendView) {
            increaseValue();
        } else if (v == m_descendView) {
            decreaseValue();
        }
        // Returning false leaves the long press unconsumed, so Android also delivers a click on
        // release and the value steps a second time.
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    /**
     * Each call inflates fresh views and adds them to the row through initComponents.
     */
    public void setLayouts(int descendResId, int bodyResId, int ascendResId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        m_descendView = inflater.inflate(descendResId, null);
        m_bodyView = (TextView) inflater.inflate(bodyResId, null);
        m_ascendView = inflater.inflate(ascendResId, null);
        initComponents();
    }

    public void setMaxValue(int val) {
        m_maxValuePresented = true;
        m_maxValue = val;
        // Raising or lowering the bound without crossing the current value leaves the buttons'
        // enabled state as it was.
        if (m_value > m_maxValue) {
            setValue(m_maxValue);
        }
    }

    public void setMinValue(int val) {
        m_minValuePresented = true;
        m_minValue = val;
        if (m_value < m_minValue) {
            setValue(m_minValue);
        }
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        m_listener = listener;
    }

    /**
     * An optional first argument, a Boolean, marks a call that comes from typed text; any other
     * type there throws ClassCastException.
     */
    public void setValue(int val, Object... args) {
        int oldValue = m_value;
        m_value = val;
        if (m_minValuePresented && m_value < m_minValue) {
            m_value = m_minValue;
        }
        if (m_maxValuePresented && m_value > m_maxValue) {
            m_value = m_maxValue;
        }
        // valueChange is true when clamping altered the requested number, for example 25 typed
        // with maximum 10.
        boolean valueChange = m_value != val;
        // The text is rewritten for plain calls, or for typed calls only when clamping changed
        // them, which writes "10" back in place of "25".
        boolean noCheckState = (args.length <= 0) || !((Boolean) args[0]);
        boolean editable = ((args.length > 0) && ((Boolean) args[0])) && valueChange;
        if (m_bodyView != null && (noCheckState || editable)) {
            m_bodyView.setText(String.valueOf(m_value));
            if (m_editable) {
                // After rewriting, the input type is set back to numbers and the cursor is moved
                // to the end of the new text.
                m_bodyView.setInputType(InputType.TYPE_CLASS_NUMBER);
                int length = m_bodyView.getText().length();
                Spannable text = m_bodyView.getEditableText();
                Selection.setSelection(text, length);
            }
        }
        if (m_minValuePresented) {
            m_descendView.setEnabled(m_value != m_minValue);
        } else {
            m_descendView.setEnabled(true);
        }
        m_ascendView.setEnabled(!(m_maxValuePresented && m_value == m_maxValue));
        // The listener gets the value from before this call and the clamped result, even when the
        // two are equal.
        if (m_listener != null) {
            m_listener.onValueChanged(this, oldValue, m_value);
        }
    }
}
