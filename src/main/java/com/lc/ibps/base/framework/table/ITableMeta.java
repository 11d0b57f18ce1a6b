package com.lc.ibps.base.framework.table;

import java.sql.SQLException;

/**
 * 表元数据。
 */
public interface ITableMeta {
	/** 当前库（catalog/schema）中没有任何表时为 true。 */
	boolean isEmpty() throws SQLException;
}
