package com.branoza.time.AppCore;

import android.app.Application;

/** 应用入口，保存实例供 ShareUtil 读取偏好设置 */
public class AppCore extends Application {
	private static AppCore instance;

	public static AppCore getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
