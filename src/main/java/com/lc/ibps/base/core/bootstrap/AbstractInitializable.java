/*
 * Base for startup tasks that Spring runs once after startup, in getOrder order. run forwards to
 * initialize, and getType and getDelay are not read here.
 */
package com.lc.ibps.base.core.bootstrap;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.Ordered;

/**
 * 启动初始化：程序启动后按 getOrder() 顺序各执行一次 initialize()。
 */
public abstract class AbstractInitializable implements ApplicationRunner, Ordered {
	/** 初始化类型。 */
	public abstract String getType();

	/** 延迟毫秒数，-1 表示立即执行。 */
	public abstract long getDelay();

	/** 执行初始化。 */
	public abstract void initialize();

	@Override
	public void run(ApplicationArguments args) {
		// Arguments are ignored and no delay is applied, so an exception from initialize fails
		// startup.
		initialize();
	}
}
