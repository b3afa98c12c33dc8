package com.velralio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order form's name rules: letters and Chinese only, and two guests' names must differ. */
@RunWith(RobolectricTestRunner.class)
public class EVerifyTest {

    private Activity activity;
    private EditText name;
    private EditText otherName;
    private int invalidType;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        name = field(root);
        otherName = field(root);
        activity.setContentView(root);
        invalidType = -1;
        EVerify.getInstance().attach(activity, new EVerify.IValidateCallback() {
            @Override
            public void onValid() {
            }

            @Override
            public void onInvalid(int type, int... invalidIds) {
                invalidType = type;
                EVerify.getInstance().markInvalid(type, invalidIds);
            }
        });
    }

    private EditText field(LinearLayout root) {
        EditText edit = new EditText(activity);
        edit.setId(View.generateViewId());
        root.addView(edit);
        return edit;
    }

    @Test
    public void namesTakeLettersAndChineseOnlyAndMustDiffer() {
        EVerify.getInstance().addRule(2, new int[]{name.getId(), otherName.getId()});
        EVerify.getInstance().addRule(4, new int[]{name.getId(), otherName.getId()});
        name.setText("张三");
        otherName.setText("Li Si");
        assertTrue(EVerify.getInstance().verify());
        otherName.setText("张 三");
        assertFalse(EVerify.getInstance().verify());
        assertEquals(4, invalidType);
        otherName.setText("李4");
        assertFalse(EVerify.getInstance().verify());
        assertEquals(2, invalidType);
    }
}
