/*
 * Shows a settings list of four fixed entries and acts on taps by position: the notification
 * screen, the ringtone screen, clearing the stored groups, and a version check. The check runs
 * only when checkNet reports a connected network. It starts a MyRunnables request of type 17 on a
 * new thread, and versionHandler compares the server's number with the installed versionCode from
 * getVersion. When the server's number is higher, showDialog offers to open the download url
 * through a view intent. The last entry's label shows the installed version name.
 */
package com.branoza.timeschedulemaster.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.Adatpter.SettingsAdatpter;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.Version;
import com.branoza.timeschedulemaster.base.BaseActivity;
import com.branoza.timeschedulemaster.utils.MyRunnables;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 时间日历设置模块
 */

public class SettingActivity extends BaseActivity {
	ListView settinglist;

	String name;

	// 便签联采用数据组

	ArrayList<String> typesettings;
	/**
	 * The order of these labels sets the positions the click listener handles, so reordering them
	 * changes what each row does.
	 */
	String[] typstring;

	SettingsAdatpter settings;
	BizTimeSchedule biz;

	// 跟新请求的回调接口
	Handler versionHandler = new Handler() {
		// Handles only replies tagged arg1 17, the type set in checkVersion. A status 0 reply must
		// carry version, desc and url. version is parsed as an integer and compared with the
		// installed versionCode. Equal shows a toast, higher offers the download, and lower does
		// nothing. Any parse or format error is swallowed.
		public void handleMessage(Message msg) {
			if (msg.arg1 == 17) {
				String reply = (String) msg.obj;
				JSONTokener tokener = new JSONTokener(reply);
				try {

					JSONObject object = (JSONObject) tokener.nextValue();
					int status = (Integer) object.get("status");
					if (status == 0) {
						Log.i("版本跟新的接口");
						String version = object.getString("version");
						String desc = object.getString("desc");
						String url = object.getString("url");

						Version ver = new Version();
						ver.setUrl(url);
						ver.setVersion(version);
						ver.setDesc(desc);
						int installedVersion = getVersion();
						int serverVersion = Integer.parseInt(version);
						// For example, with 5 installed, a server "5" shows the toast, "6" offers
						// the download, and "4" does nothing.
						if (serverVersion == installedVersion) {
							Toast.makeText(SettingActivity.this, "已经是最新版本", 3000)
									.show();
							Log.i(serverVersion + "------------" + serverVersion);
						} else if (serverVersion > installedVersion) {
							showDialog(url);
						}

					}
				} catch (Exception e) {

				}

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingview);
		biz = new BizTimeSchedule(SettingActivity.this);

		settinglist = (ListView) findViewById(R.id.settinglist);
		settinglist.setCacheColorHint(Color.TRANSPARENT);
		settinglist.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置背景色为透明

		typesettings = new ArrayList<String>();

		// getVersionName falls back to the version_unknown string if the package lookup fails.
		typstring = new String[] { "系统通知", "铃声设置", "更新通讯录","版本更新"+getVersionName(SettingActivity.this) };
		for (int i = 0; i < typstring.length; i++) {
			typesettings.add(typstring[i]);
		}
		
		
		settings = new SettingsAdatpter(SettingActivity.this, typesettings);
		settinglist.setAdapter(settings);
		settinglist.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置背景色为透明
		settinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 进入不同页面
				if (position == 0) {
					Intent tzintent = new Intent(SettingActivity.this,Xitongtongzhi.class);
					startActivity(tzintent);
				} else if (position == 1) {
					Intent bell = new Intent(SettingActivity.this,BellChooesActivity.class);
					startActivity(bell);
				} else if (position == 2) {
					// 更新所有联系人数据
					biz.deleteGroupAll();
					// This appears right after deleteGroupAll returns; nothing is reloaded on this
					// screen.
					Toast.makeText(SettingActivity.this, "更新成功", 3000).show();
				} else if (position == 3) {
					// Offline, only a toast shows and no request starts.
					if(checkNet(SettingActivity.this)){
						checkVersion();
					}else {
						Toast.makeText(SettingActivity.this, "请连接网络", 3000).show();
					}
					
				}

			}
		});
	}

	/**
	 * 退出当前页面
	 * 
	 * @param v
	 */
	public void myclick(View v) {
		// Only the settingslr id finishes the screen; any other view id does nothing.
		switch (v.getId()) {

		case R.id.settingslr:
			finish();
			break;
		}
	}

	/**
	 * url is the download address. The positive button, labelled cancel, does nothing. The negative
	 * button opens the url.
	 */
	private void showDialog(final String url){
		new AlertDialog.Builder(SettingActivity.this).setTitle("更新")
				.setMessage("有新的版本更新,是否前往跟新?").setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialoginterface, int i) {
							}
						})
				.setNegativeButton("下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						getViewWebIntent(url);
						
					}
				}).show();
		
	}
	
	public int getVersion() {
		// 1 is returned if the package lookup fails, so the server's number is then compared with
		// 1.
		int vers=1;

		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			vers=info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vers; 
	}
	
	
	
	private void getViewWebIntent(String url){
		Intent intent=new Intent();
		// Whichever app handles ACTION_VIEW for this url opens it; startActivity throws if none
		// does.
		intent.setData(Uri.parse(url));
		intent.setAction(Intent.ACTION_VIEW);
		startActivity(intent);	
	}
		
	
	
	/**
	 * Sends an empty parameter map with request type 17, handled by versionHandler.
	 */
	private void checkVersion() {
		HashMap<String, String> infomap = new HashMap<String, String>();
		MyRunnables versionrun = MyRunnables.newInstance();
		versionrun.setType(17);
		versionrun.setHashdata(infomap);
		versionrun.setHandler(versionHandler);
		Thread codet = new Thread(versionrun);
		// No spinner is shown while the request runs, and the result appears only when
		// versionHandler receives it.
		codet.start();

	}

	// 监测当前网络连接状态
	public static boolean checkNet(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				// 获取网络连接管理的对象
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				// There must be an active network, it must report isConnected, and its state must
				// be CONNECTED. Any exception counts as offline.
				if (info != null && info.isConnected()) {
					// 判断当前网络是否已经连接
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
	public static String getVersionName(Context context) {
		String versionName;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// The fallback label keeps the settings list usable when the package lookup fails.
			versionName = context.getString(R.string.version_unknown);
		}
		return versionName;
	}

		

}
