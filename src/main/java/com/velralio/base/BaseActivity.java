package com.velralio.base;

import androidx.fragment.app.FragmentActivity;

/** Base of the library screens (video editor, camera). */
public class BaseActivity extends FragmentActivity {
}
