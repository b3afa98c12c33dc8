package com.velralio.android.home;

import com.dp.android.elong.BaseFragment;

/**
 * Base of the home module's fragments: the host's BaseFragment (parent view, session-timeout and
 * network-response checks, activity results forwarded by request code, click lock).
 */
public abstract class BaseTransferFragment extends BaseFragment {
}
