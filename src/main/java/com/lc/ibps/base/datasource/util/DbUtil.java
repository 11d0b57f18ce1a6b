/*
 * The constructor stores the injected JDBC URL in a static field so that static callers can read
 * the database type.
 */
package com.lc.ibps.base.datasource.util;

import org.springframework.beans.factory.annotation.Value;

/**
 * 数据库工具类。
 */
public class DbUtil {
	private static String url;

	public DbUtil(@Value("${spring.datasource.url}") String url) {
		DbUtil.url = url;
	}

	/** 当前数据库类型，取自配置的 JDBC URL（jdbc:类型:...）。 */
	public static String getCurDBtype() {
		// Returns the second colon-separated token, so jdbc:h2:mem:test gives h2.
		return url.split(":")[1];
	}
}
