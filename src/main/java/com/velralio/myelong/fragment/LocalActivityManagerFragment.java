package com.velralio.myelong.fragment;

/**
 * A fragment that hosts activities: the app's LocalActivityManagerFragment under this module's name.
 */
public class LocalActivityManagerFragment extends com.velralio.fragment.LocalActivityManagerFragment {
}
