/*
 * Wraps one Exception as an ErrorBundle; getException returns the exact instance passed to the
 * constructor, including null.
 */
package com.velralio.android.minsu.exception;

/**
 * 仓库异常包装器，包装成合适的异常信息提供图层使用
 * <p>
 */
public class RepoExceptionBundle implements ErrorBundle {

	/** 异常 */
	private Exception exception;

	public RepoExceptionBundle(Exception exception) {
		this.exception = exception;
	}

	@Override
	public Exception getException() {
		return this.exception;
	}

}
