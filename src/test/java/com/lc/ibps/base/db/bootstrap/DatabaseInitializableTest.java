package com.lc.ibps.base.db.bootstrap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:test")
class DatabaseInitializableTest {
	@Autowired
	private DatabaseInitializable databaseInitializable;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/** 启动时空库执行脚本；已有表时再次初始化不再执行。 */
	@Test
	void startInitializesEmptyDatabaseOnlyOnce() {
		assertEquals(1, count());
		databaseInitializable.initialize();
		assertEquals(1, count());
	}

	private int count() {
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM sys_config", Integer.class);
	}
}
