/*
 * Base for layout-backed fragments that delays loadData until the view exists and the fragment has
 * been reported visible through setUserVisibleHint. Two flags are shared. onCreateView sets
 * viewCreated after inflating and calling initView, and setUserVisibleHint sets visibleToUser.
 * Whichever of the two events comes second triggers loadData. Each lifecycle override also reports
 * begin and end events to the NBS instrumentation around its superclass call.
 */
package com.velralio.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public abstract class BaseFragment extends Fragment {

	// 判断当前Fragment视图是否已被创建
	private boolean viewCreated;

	// 判断当前Fragment是否对用户可见
	private boolean visibleToUser;

	protected Context activity;

	public BaseFragment() {
	}

	/**
	 * 视图已创建且对用户可见时完成数据加载
	 */
	private void lazyLoadIfReady() {
		// Both flags must hold. viewCreated is never reset in this class, so every later visible
		// hint after the view exists loads again.
		if (viewCreated && visibleToUser) {
			loadData();
		}
	}

	/**
	 * 1、在onCreate方法被回调之后，保存当前Activity的上下文
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(this.getClass().getName());
		super.onCreate(savedInstanceState);
		// Stores the host returned at this point once; it is not refreshed later in this class.
		activity = getActivity();
		NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
	}

	/**
	 * 2、加载当前Fragment布局，在该方法中加载布局。并将布局返回
	 */
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), BaseFragment.class.getName(), container);
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(getLayoutId(), container, false);
		initView(view);
		// Set only after initView, so a loadData triggered from here or later sees an initialized
		// view.
		this.viewCreated = true;

		// 如果此前，Fragment对用户是可见的，那么需要手动完成这次的数据加载
		if (visibleToUser) {
			// Covers a visible hint that arrived before the view existed, when lazyLoadIfReady
			// skipped the load.
			loadData();
		}
		NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), BaseFragment.class.getName());
		return view;
	}

	/**
	 * 3、在ViewPager进行页面切换时，完成当前Fragment的可见判断
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			this.visibleToUser = true;
			// Runs before any load, so work done in onUserVisible is finished before loadData
			// starts.
			onUserVisible();
			lazyLoadIfReady();
		} else {
			this.visibleToUser = false;
			onUserInvisible();
		}
	}

	/**
	 * 布局资源id
	 */
	protected abstract int getLayoutId();

	/**
	 * 初始化View
	 */
	protected abstract void initView(View rootView);

	protected abstract void loadData();

	/**
	 * 当前Fragment变为对用户可见时调用
	 */
	protected void onUserVisible() {

	}

	/**
	 * 当前Fragment变为对用户不可见时调用
	 */
	protected void onUserInvisible() {

	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),this);
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), BaseFragment.class.getName());
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), BaseFragment.class.getName());
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),BaseFragment.class.getName(),this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), BaseFragment.class.getName());
	}
}
