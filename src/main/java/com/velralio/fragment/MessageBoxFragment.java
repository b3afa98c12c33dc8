/*
 * Hosts the message box screen by naming its activity class alone.
 */
package com.velralio.fragment;

import android.app.Activity;

import com.velralio.activity.others.MessageBoxActivity;

/**
 * 消息盒子
 */
public class MessageBoxFragment extends ActivityHostFragment
{
	@Override
	protected Class<? extends Activity> getActivityClass()
	{
		return MessageBoxActivity.class;
	}

}
