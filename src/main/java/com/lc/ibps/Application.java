/*
 * Starts Spring Boot. DbUtil and JdbcTableMeta carry no component annotation, so @Import is what
 * turns them and DatabaseInitializable into beans.
 */
package com.lc.ibps;

import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.bootstrap.DatabaseInitializable;
import com.lc.ibps.base.framework.table.JdbcTableMeta;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;

/**
 * 程序入口：按配置连接数据库，空库时执行初始化脚本。
 */
@SpringBootApplication
@Import({ DbUtil.class, JdbcTableMeta.class, DatabaseInitializable.class })
public class Application {
	public static void main(String[] args) {
		// ApplicationRunner beans, such as subclasses of AbstractInitializable, run after the
		// context refreshes and before run returns.
		SpringApplication.run(Application.class, args);
	}
}
