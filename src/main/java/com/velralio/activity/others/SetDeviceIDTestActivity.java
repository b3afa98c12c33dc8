/*
 * Test screen that stores a device ID typed by the user, resets it, or shows the current one in a
 * toast. The value lives in private shared preferences named custom_user_device_id under the key
 * custom_device_id and is written with commit(), while the shown ID comes from Utils.getDeviceID.
 */
package com.velralio.activity.others;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.Utils;
import com.velralio.hotel.ui.R;

public class SetDeviceIDTestActivity extends BaseActivity {

    private EditText text;
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.setdeviceidtest_layout);

        text = (EditText) findViewById(R.id.input_value_text);
        text.setHint("输入deviceID");
        // Prefs are opened here, and the set and reset cases reopen the same file before writing.
        prefs = getSharedPreferences("custom_user_device_id", Context.MODE_PRIVATE);
        // Five views get the activity as click listener, but onClick acts only on ids 2131230956,
        // 2131230955 and 2131230953; clicks on htmlurltestlayout and bottom_popup_layout fall to
        // the default case and do nothing.
        findViewById(2131230956).setOnClickListener(this);
        findViewById(R.id.htmlurltestlayout).setOnClickListener(this);
        findViewById(2131230955).setOnClickListener(this);
        findViewById(R.id.bottom_popup_layout).setOnClickListener(this);
        findViewById(2131230953).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
        // 设置的DEVICEID
            case 2131230956:
                // Input is trimmed, so whitespace-only text counts as empty and is refused with a
                // toast, leaving the stored value unchanged.
                String devId = text.getText().toString().trim();
                if (!Utils.isEmptyString(devId)) {
                    prefs = getSharedPreferences("custom_user_device_id", Context.MODE_PRIVATE);
                    // commit() writes synchronously, so the value is stored before finish() closes
                    // the screen.
                    prefs.edit().putString("custom_device_id", devId).commit();
                    Toast.makeText(SetDeviceIDTestActivity.this, "设置成功，下次启动生效，deviceid = " + devId, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(SetDeviceIDTestActivity.this, "别闹，deviceid不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            // 重置DeviceID
            case 2131230955:
                prefs = getSharedPreferences("custom_user_device_id", Context.MODE_PRIVATE);
                // Writes an empty string rather than removing the key.
                prefs.edit().putString("custom_device_id", "").commit();
                Toast.makeText(SetDeviceIDTestActivity.this, "已重置deviceid", Toast.LENGTH_SHORT).show();
                finish();
                break;
            // 取的DeviceID
            case 2131230953:
                // Shows whatever Utils.getDeviceID returns right now; unlike the other cases, the
                // screen stays open.
                Toast.makeText(SetDeviceIDTestActivity.this, Utils.getDeviceID(this), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
