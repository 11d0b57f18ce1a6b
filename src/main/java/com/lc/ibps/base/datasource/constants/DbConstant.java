/*
 * Builds classpath script directories from a database type: for example, h2 gives sql/h2/ddl and
 * sql/h2/dml.
 */
package com.lc.ibps.base.datasource.constants;

/**
 * 数据库常量。
 */
public class DbConstant {
	/** 建表脚本目录（classpath 相对路径）。 */
	public static String getDirAutoDDLSQL(String dbType) {
		return "sql/" + dbType + "/ddl";
	}

	/** 数据脚本目录（classpath 相对路径）。 */
	public static String getDirAutoDMLSQL(String dbType) {
		return "sql/" + dbType + "/dml";
	}
}
