/*
 * Deletes one schedule item, picked by the "id" and "sqltype" extras the caller puts in the
 * intent. Type 0 deletes the row locally through biz and shows the success dialog at once. Type 1
 * builds a signed parameter map in deleterecord and hands it to a MyRunnables request of type 10
 * on a new thread, then shows a spinner built by mroundDialog. deleteHandller receives the reply,
 * closes that spinner through the shared m_pDialog field and, on success, shows the same dialog,
 * whose ok button finishes the activity.
 */
package com.branoza.timeschedulemaster.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.base.BaseActivity;
import com.branoza.timeschedulemaster.utils.MyRunnables;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 时间节点删除功能
 */

public class DeleteAvtivity extends BaseActivity {
	BizTimeSchedule biz;
	int id;
	/**
	 * Read from the "sqltype" extra. 0 deletes locally and 1 deletes through the remote request;
	 * any other value makes the confirm button do nothing.
	 */
	int deleteType = 0;
	private  Context mContext;
	/**
	 * Set only by mroundDialog. deleteHandller dismisses it, so it must be built before a reply is
	 * handled.
	 */
	Dialog m_pDialog;

	// 删除轮回任务的成功请求的回调函数实现
	Handler deleteHandller = new Handler() {
		// Handles only replies tagged arg1 10, the type set on the runnable in onClick, so change
		// the two together. The reply is parsed as JSON. Status 0 closes the progress dialog and
		// shows the success dialog. Other statuses do nothing, and a parse error only closes the
		// progress dialog.
		public void handleMessage(Message msg) {
			if (msg.arg1 == 10) {
				String reply = (String) msg.obj;
				JSONTokener tokener = new JSONTokener(reply);
				try {
					JSONObject object = (JSONObject) tokener.nextValue();
					// The cast throws if status is not an integer. The catch below then closes the
					// spinner and shows no message.
					int status = (Integer) object.get("status");
					if (status == 0) {
						m_pDialog.dismiss();
						showDialog("删除成功");
					}

				} catch (Exception e) {
					m_pDialog.dismiss();
					e.printStackTrace();
				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deleteitemview);
		biz = new BizTimeSchedule(this);
		mContext = DeleteAvtivity.this;

		Intent intent = getIntent();
		// getExtras() is used without a null check, so the caller must pass extras. A missing "id"
		// or "sqltype" reads as 0, which means a local delete.
		id = intent.getExtras().getInt("id");
		deleteType = intent.getExtras().getInt("sqltype");
		Button time_quexiao = (Button) findViewById(R.id.deletequexiao);
		Button time_sure = (Button) findViewById(R.id.deletesure);

		time_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (deleteType == 0) {
					// The local delete runs on the main thread and its result is not checked
					// before success is reported.
					biz.delete(id);
					Log.i("删除成功");
					showDialog("删除成功");
				} else if (deleteType == 1) {
					// The map carries the request signature fields plus the stored token and the
					// item id as text.
					HashMap<String, String> map = deleterecord(id);
					MyRunnables coderun = MyRunnables.newInstance();
					coderun.setType(10);
					coderun.setHashdata(map);
					coderun.setHandler(deleteHandller);
					Thread codet = new Thread(coderun);
					// The thread starts before the spinner exists. If the reply goes through the
					// handler's message queue, it runs on the main thread only after this click
					// handler returns, so m_pDialog is already set by then.
					codet.start();
					mroundDialog().show();
				}

			}
		});

		time_quexiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private HashMap<String, String> deleterecord(int id) {
		// parameter() must return at least four entries, read in order as device, time, nonce and
		// sign.
		ArrayList<String> parm = LoginAcitvity.parameter();
		// gettoken() must return a stored token object; its token string is sent with the request.
		String token = biz.gettoken().getToken();

		Log.i("-------找到的token" + id + "-----id");
		HashMap<String, String> deletemap = new HashMap<String, String>();
		deletemap.put("device", parm.get(0));
		deletemap.put("time", parm.get(1));
		deletemap.put("nonce", parm.get(2));
		deletemap.put("sign", parm.get(3));
		deletemap.put("token", token);
		deletemap.put("id", id + "");
		return deletemap;
	}
	
	private void showDialog(String name)
	{
		// Both delete paths end here, and the screen closes only when ok is tapped.
		new AlertDialog.Builder(DeleteAvtivity.this).setTitle("提示")
				.setMessage(name).setPositiveButton("ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialoginterface, int i) {
								DeleteAvtivity.this.finish();
							}
						}).show();
		
	}
	
	/**
	 * 圆形进度条对话框
	 * @return
	 */
	private Dialog mroundDialog() {
		// Each call builds a new dialog and replaces the one held in m_pDialog.
		m_pDialog = new Dialog(this, R.style.dialog);
		View v = getLayoutInflater().inflate(R.layout.progressdialogs, null);
		m_pDialog.setContentView(v);
		Window dialogWindow = m_pDialog.getWindow();
		// The attributes are written back unchanged; only the gravity setting centres the dialog.
		android.view.WindowManager.LayoutParams lp = dialogWindow
				.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		// A tap outside closes the spinner but does not stop the request thread.
		m_pDialog.setCanceledOnTouchOutside(true);
		return m_pDialog;
	}

}
