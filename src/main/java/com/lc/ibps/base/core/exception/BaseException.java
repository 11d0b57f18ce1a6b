/*
 * Unchecked wrapper that lets checked failures propagate without throws clauses.
 */
package com.lc.ibps.base.core.exception;

/**
 * 基础运行时异常。
 */
public class BaseException extends RuntimeException {
	public BaseException(Throwable cause) {
		super(cause);
	}
}
