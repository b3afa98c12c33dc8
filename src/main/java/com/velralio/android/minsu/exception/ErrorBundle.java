package com.velralio.android.minsu.exception;

/**
 * 异常包装器接口
 * <p>
 */
public interface ErrorBundle {

	/**
	 * 获取异常
	 * 
	 * @return 返回一个异常对象
	 */
	Exception getException();

}
