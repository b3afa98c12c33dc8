/*
 * Embeds an Activity inside a fragment. onCreateView starts the activity through the local
 * activity manager, detaches the activity window's decor view from any old parent, and returns
 * that view as the fragment's own view. Subclasses name the activity class, and may instead supply
 * a full launch intent, which takes precedence. Activity results that reach the fragment are
 * passed by reflection to whichever embedded activity the manager reports as current. NBS tracing
 * calls bracket each lifecycle callback around its super call.
 */
package com.velralio.myelong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.lang.reflect.Method;

/**
 * 一个fragment，作为Activity的容器。
 */
@NBSInstrumented
public abstract class ActivityHostFragment extends LocalActivityManagerFragment {

	/**
	 * Used only when getLaunchIntent returns null, to build a plain explicit intent for the
	 * embedded activity.
	 */
	protected abstract Class<? extends Activity> getHostedActivityClass();
	protected Intent getLaunchIntent(){
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.velralio.myelong.fragment.ActivityHostFragment",container);
		// A subclass-supplied intent wins; otherwise one is built from getActivity() and the
		// hosted class.
		Intent launchIntent = getLaunchIntent();
		if(launchIntent == null){
			launchIntent = new Intent(getActivity(), getHostedActivityClass());
		}

		// The fixed id "hosted" keys a single embedded activity in the manager; a null window
		// leads to a null view being returned.
		Window w = getLocalActivityManager().startActivity("hosted",launchIntent);

		View hostedActivityView = w !=null? w.getDecorView():null;
		if (hostedActivityView != null) {
			// A view can have only one parent, so the decor view is detached before the fragment
			// container adds it.
			ViewParent parent = hostedActivityView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(hostedActivityView);
			}
			hostedActivityView.setVisibility(View.VISIBLE);
			// Keeps the embedded view focusable in touch mode while FOCUS_AFTER_DESCENDANTS lets
			// its children take focus first.
			hostedActivityView.setFocusableInTouchMode(true);
			if (hostedActivityView instanceof ViewGroup) {
				((ViewGroup) hostedActivityView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			}
		}
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.velralio.myelong.fragment.ActivityHostFragment");
		return hostedActivityView;
	}




	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.velralio.myelong.fragment.ActivityHostFragment",this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.velralio.myelong.fragment.ActivityHostFragment");
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.velralio.myelong.fragment.ActivityHostFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.velralio.myelong.fragment.ActivityHostFragment");
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
		super.onPause();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Results land on the host fragment rather than the embedded activity, so they are forwarded
	 * to it here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { //对当前悬停于此的Activity手动回调onActivityResult
		super.onActivityResult(requestCode, resultCode, data);
		if (getLocalActivityManager().getCurrentActivity() != null){
			try {
				// Activity.onActivityResult is protected, so it is reached by reflection with
				// access forced on; any failure is printed and swallowed.
				Method declaredMethod = Activity.class.getDeclaredMethod("onActivityResult", new Class[] { Integer.TYPE, Integer.TYPE, Intent.class });
				declaredMethod.setAccessible(true);
				declaredMethod.invoke(getLocalActivityManager().getCurrentActivity(), new Object[] {Integer.valueOf(requestCode), Integer.valueOf(resultCode),data });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
