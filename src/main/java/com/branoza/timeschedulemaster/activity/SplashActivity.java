package com.branoza.timeschedulemaster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.branoza.timeschedulemaster.utils.ShareUtil;

/** 启动页：首次运行进入引导页，否则进入主界面 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent;
		if (ShareUtil.getCode("isf") == 0) {
			intent = new Intent(this, MoreGuideAct2.class);
			intent.putExtra("isfirst", true);
		} else {
			intent = new Intent(this, TimeMainActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
