/*
 * Tests database initialization on an in-memory H2 database. Startup should create sys_config with
 * one row, and a repeat run should change nothing. On an emptied database, the outcome depends on
 * the scripts the context class loader finds.
 */
package com.lc.ibps.base.db.bootstrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lc.ibps.base.core.exception.BaseException;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.annotation.DirtiesContext;

/**
 * With this URL DbUtil reports h2, so scripts are expected under sql/h2/ddl.
 */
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

	/** 缺少脚本目录时跳过，路径含空格时照常执行，脚本出错时抛出异常。 */
	@Test
	@DirtiesContext
	void scriptDirectoriesAndErrors(@TempDir Path dir) throws Exception {
		// Empties the database for the initialize calls below.
		jdbcTemplate.execute("DROP TABLE sys_config");
		Path root = Files.createDirectories(dir.resolve("a b"));
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		// A loader with a null parent sees only the directory with a space in its name, which
		// hides the real scripts.
		thread.setContextClassLoader(new URLClassLoader(new URL[] { root.toUri().toURL() }, null));
		try {
			// No sql directory exists yet, and this call must not throw.
			databaseInitializable.initialize();
			Path ddl = Files.createDirectories(root.resolve("sql/h2/ddl"));
			Files.writeString(ddl.resolve("t.sql"), "CREATE TABLE t(id INT);");
			databaseInitializable.initialize();
			// Empties the database again after t.sql created t.
			jdbcTemplate.execute("DROP TABLE t");
			Files.writeString(ddl.resolve("u.sql"), "CREATE TABLE t(id INT);");
			// Both scripts create t, so whichever runs second fails.
			assertThrows(BaseException.class, databaseInitializable::initialize);
		} finally {
			thread.setContextClassLoader(loader);
		}
	}

	private int count() {
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM sys_config", Integer.class);
	}
}
