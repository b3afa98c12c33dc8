package com.velralio.utils;

import android.content.Context;

import com.velralio.common.utils.DebugInterface;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 调试用接口实现
 */
@NBSInstrumented
public class DebugFuntionImp implements DebugInterface {

	/**
	 * The context is ignored, and the class keeps no state.
	 */
	public DebugFuntionImp(Context context) {
	}
}
