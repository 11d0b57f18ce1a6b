/*
 * Opens a connection and reads JDBC metadata to tell whether the current catalog and schema hold
 * any table.
 */
package com.lc.ibps.base.framework.table;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.Resource;
import javax.sql.DataSource;

/**
 * 由 JDBC 元数据读取表信息。
 */
public class JdbcTableMeta implements ITableMeta {
	@Resource
	private DataSource dataSource;

	@Override
	public boolean isEmpty() throws SQLException {
		try (Connection conn = dataSource.getConnection();
				ResultSet rs = conn.getMetaData().getTables(conn.getCatalog(), conn.getSchema(), "%", new String[] { "TABLE" })) {
			// Only the first row matters, since any table means the database is not empty.
			return !rs.next();
		}
	}
}
