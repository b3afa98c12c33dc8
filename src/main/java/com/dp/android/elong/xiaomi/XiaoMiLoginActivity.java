package com.dp.android.elong.xiaomi;

import android.app.Activity;
import android.os.Bundle;

/**
 * Login with a Xiaomi account. The Xiaomi account SDK is not part of this build, so the page
 * answers at once as cancelled and the login page stays as it was.
 */
public class XiaoMiLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
