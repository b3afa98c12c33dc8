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
import org.robolectric.shadows.ShadowToast;

/** The order form's rule checks: which input fails which rule, and the message shown for it. */
@RunWith(RobolectricTestRunner.class)
public class EVerifyTest {

    private Activity activity;
    private EditText name;
    private EditText otherName;
    private EditText phone;
    private int invalidType;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        name = field(root);
        otherName = field(root);
        phone = field(root);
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
    public void emptyNameFailsWithTheRegisteredMessage() {
        EVerify.getInstance().addRule(100, new int[]{name.getId()});
        EVerify.getInstance().addMessage(100, "请填写入住人姓名");
        assertFalse(EVerify.getInstance().verify());
        assertEquals(100, invalidType);
        assertEquals("请填写入住人姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneMustBeElevenDigitsFromOne() {
        EVerify.getInstance().addRule(1, new int[]{phone.getId()});
        phone.setText("1380013");
        assertFalse(EVerify.getInstance().verify());
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        assertTrue(EVerify.getInstance().verify());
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
