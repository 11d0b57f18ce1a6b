/*
 * Runs SQL script files against the application's database, but only when tableMeta.isEmpty()
 * returns true. It first runs each regular file in the table-structure script directory for the
 * current database type, then each regular file in the data script directory. Every file goes
 * through executeScript on its own connection from the JdbcTemplate's data source. Any failure is
 * rethrown as BaseException, so the remaining files are not run.
 */
package com.lc.ibps.base.db.bootstrap;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.URLUtil;

import com.lc.ibps.base.core.bootstrap.AbstractInitializable;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.datasource.constants.DbConstant;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.framework.table.ITableMeta;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;

import javax.annotation.Resource;

import org.apache.ibatis.jdbc.ScriptRunner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 构建数据库脚本初始化。
 */
@Lazy(false)
public class DatabaseInitializable extends AbstractInitializable{
	private final static Logger logger=LoggerFactory.getLogger(DatabaseInitializable.class);
	
	public DatabaseInitializable(){
		logger.debug("DatabaseInitializable init...");
	}
	
	@Override
	public int getOrder() {
		return 0;
	}
	
	@Override
	public String getType()
	{
		return "database";
	}

	@Override
	public long getDelay() {
		return -1;
	}
	
	@Resource
	private ITableMeta tableMeta;
	
	@Resource
	private JdbcTemplate jdbcTemplate;
	
	@Override
	public void initialize() {
		try {
			if(tableMeta.isEmpty()){
				logger.warn("Initialize database cannot work under IDE environment!!!");
				logger.debug("Starting to initialize database------------------>");

				FileFilter filter = new FileFilter() {
					public boolean accept(File file) {
						return FileUtil.isFile(file);
					}
				};

				//表结构初始化
				URL url = URLUtil.getURL(DbConstant.getDirAutoDDLSQL(DbUtil.getCurDBtype()));
				// If the table-structure directory cannot be resolved, the method returns before
				// the data scripts are reached as well.
				if (url == null)return;
				logger.debug("Dir of create table sql {}.", url.getFile());
				File file = FileUtil.file(URLUtil.getDecodedPath(url));

				if (!FileUtil.exist(file) || !FileUtil.isDirectory(file))return;
				// File.listFiles guarantees no order, so the sequence in which scripts run is
				// whatever the file system returns.
				File files[] = file.listFiles(filter);
				if(files==null)return;
				for (File f : files) {
					executeScript(f);
					logger.debug("Execute sql file {} success.", f.getAbsolutePath());
				}
				//数据初始化
				String sqlDir = DbConstant.getDirAutoDMLSQL(DbUtil.getCurDBtype());
				logger.debug("Dir of insert data sql {}.", sqlDir);
				URL url2 = URLUtil.getURL(sqlDir);
				file = FileUtil.file(URLUtil.getDecodedPath(url2));

				// A missing or non-directory data path skips the data scripts but still reaches
				// the end log.
				if (FileUtil.exist(file) && FileUtil.isDirectory(file)){
					File files2[] = file.listFiles(filter);
					// A null listing returns early and skips the end log.
					if(files2==null)return;
					for (File f : files2) {
						executeScript(f);
						logger.debug("Execute sql file {} success.", f.getAbsolutePath());
					}
				}
				logger.debug("Ending of initialize database------------------>");
			}
		} catch (Exception e) {
			throw new BaseException(e);
		}
	}
	
	//用ibatis易用的工具类ScriptRunner执行脚本
	private void executeScript(File file) throws SQLException, FileNotFoundException, IOException{

		// Try-with-resources closes both the connection and the stream after each file, so every
		// script runs on a fresh connection.
		try (Connection conn = this.jdbcTemplate.getDataSource().getConnection();
				InputStream is = new FileInputStream(file)) {
			final ScriptRunner scriptRunner=new ScriptRunner(conn);
			// Null writers silence ScriptRunner's own logging, and stop-on-error makes the first
			// failing statement throw, which initialize wraps in BaseException.
			scriptRunner.setErrorLogWriter(null);
			scriptRunner.setLogWriter(null);
			scriptRunner.setStopOnError(true);
			
			// InputStreamReader without a charset decodes the script with the platform default
			// charset.
			scriptRunner.runScript(new BufferedReader(new InputStreamReader(is)));
		}
	}
}
