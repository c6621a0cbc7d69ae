/*
 * Shows the signed-in user's shared-event inbox (box_type 1) or outbox (box_type 2) as a
 * pull-to-refresh list, paging through the server's list and appending each page to the shared
 * static sendalist. onResume and onRefresh load from the start with a new adapter, while
 * onLoadMore appends and only notifies the existing one. Tapping a row starts a view request, and
 * a long press offers deletion. Delete, view and mark-read requests run on background MyRunnables
 * threads and report back through requestHandler with codes 13, 15 and 16. A status of -1 with
 * "token" in the reply's desc logs the user out via showReloginDialog.
 */
package com.branoza.timeschedulemaster.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.Adatpter.SendBoxAdatpter;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.TimeInfo.UserInfo;
import com.branoza.timeschedulemaster.base.BaseActivity;
import com.branoza.timeschedulemaster.base.BaseJsonArray;
import com.branoza.timeschedulemaster.base.HttpUtils;
import com.branoza.timeschedulemaster.utils.MyRunnables;
import com.branoza.timeschedulemaster.utils.Utils;
import com.branoza.timeschedulemaster.view.XListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements the list's refresh and load-more callbacks. box_type, inboxid and the progress dialog
 * m_pDialog are shared state between the click handlers, the request callbacks and requestHandler.
 */
public class InboxActivity extends BaseActivity implements XListView.IXListViewListener {
	private static final String TAG = "InboxActivity";

	TextView titletext;
	XListView sendlistbox;
	SendBoxAdatpter sendboxadatpter;
	private Context mContext;
	private Handler geneItHandler;
	private HttpUtils httpUtils;
	/**
	 * Static list backing the adapter: reset in onCreate, cleared on refresh, appended by each
	 * page load and shrunk by local deletes.
	 */
	static ArrayList<CalendarInfo> sendalist;
	BizTimeSchedule biz;
	private SharedPreferences refreshPrefs;
	private SharedPreferences.Editor editor;
	/**
	 * Row id captured on the last click, read back when the view reply (type 15) arrives for an
	 * inbox item.
	 */
	int inboxid;
	/**
	 * Single progress dialog; mroundDialog replaces it and the network callbacks dismiss it.
	 */
	Dialog m_pDialog;

	/**
	 * Confirmation dialog for deleting a long-pressed row.
	 */
	Dialog dia;// 弹出界面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendreceivebox);
		mContext = this;
		sendalist = new ArrayList<CalendarInfo>();
		httpUtils = new HttpUtils(this);
		geneItHandler = new Handler();
		biz = new BizTimeSchedule(this);
		refreshPrefs = this.getSharedPreferences("stimes", MODE_PRIVATE);
		editor = refreshPrefs.edit();
		Intent intent = getIntent();
		// The launching Intent must carry extras with "sendbox"; 1 selects the inbox and 2 the
		// outbox, and any other value leaves the list unloaded.
		box_type = intent.getExtras().getInt("sendbox");
		controls();
		// Shows the last stored refresh time, or the current time if none has been saved yet.
		sendlistbox.setRefreshTime(savedRefreshTime());
	}

	int box_type;

	public static final String SER_KEY = "com.tutor.objecttran.ser";

	private void controls() {
		titletext = (TextView) findViewById(R.id.lrsendtextview);
		sendlistbox = (XListView) findViewById(R.id.sendlistbox);
		sendlistbox.setCacheColorHint(Color.TRANSPARENT);
		sendlistbox.setSelector(new ColorDrawable(Color.TRANSPARENT));
		sendlistbox.setCacheColorHint(Color.TRANSPARENT);
		// Enables load-more, which drives onLoadMore and appends the next page.
		sendlistbox.setPullLoadEnable(true);
		sendlistbox.setSelector(new ColorDrawable(Color.TRANSPARENT));
		sendlistbox.setXListViewListener(this);

		sendlistbox.setOnItemClickListener(new AdapterView.OnItemClickListener() {  //ListView点击事件

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// Click positions are one higher than sendalist indexes, so position 1 is
						// item 0. A position of 0 would give index -1 and throw.
						position = position - 1;
						Log.i(TAG, "listview点击------" + position);
						int id = sendalist.get(position).getId();
						String receiver_status = sendalist.get(position)
								.getReceiver_status();
						String event_id = sendalist.get(position).getEvent_id();
						if (box_type == 1) {
							inboxid = id;
							Log.i(TAG, id + "修改状态的id" + event_id + "查看每条的id");
							// receiver_status is parsed as an integer, so a non-numeric value
							// throws here. Only -1 sends the mark-read request, and its reply is
							// handled as type 16.
							if (Integer.parseInt(receiver_status) == -1) {
								markRead(id + "");

							}
						} else if (box_type == 2) {
							inboxid = id;
						}
						// Both boxes fetch the event by event_id, not the row id. The reply is
						// handled as type 15 in requestHandler, which opens DetailsActivity.
						HashMap<String, String> hash = sharechakan(event_id);
						MyRunnables viewrun = MyRunnables.newInstance();
						viewrun.setType(15);
						viewrun.setHashdata(hash);
						viewrun.setHandler(requestHandler);

						Thread viewthread = new Thread(viewrun);
						viewthread.start();

						// The progress dialog stays up until a type-15 reply with status 0
						// dismisses it.
						mroundDialog().show();

					}
				});

		sendlistbox.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Uses the same one-off index shift as the click handler.
				int index = position - 1;
				Log.i(TAG, "position-----" + position + "----index" + index);
				final int id = sendalist.get(index).getId();
				final CalendarInfo info = sendalist.get(index);
				showDeleteDialog(info, id);
				Log.i(TAG, "id-----" + id);
				return true;
			}

		});

	}

	/**
	 * Finishes the activity for the bellchooes_button view and ignores every other id.
	 */
	public void myclick(View v) {
		switch (v.getId()) {
		case R.id.bellchooes_button:
			finish();
			break;

		default:
			break;
		}
	}

	// 长按删除
	private void showDeleteDialog(final CalendarInfo info, final int id) {
		// Each long press builds a new dialog in dia, so the two button listeners below act on the
		// dialog just shown.
		dia = new Dialog(InboxActivity.this, R.style.dialog);
		View contentView = getLayoutInflater().inflate(
				R.layout.deleteitemview, null);
		dia.setContentView(contentView);
		Window dialogWindow = dia.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER); // 居中
		dialogWindow.setAttributes(lp);
		dia.setCanceledOnTouchOutside(false);
		dia.show();

		Button buttonone = (Button) contentView
				.findViewById(R.id.deletequexiao);
		Button buttontwo = (Button) contentView.findViewById(R.id.deletesure);

		buttonone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dia.dismiss();
			}
		});
		buttontwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row is removed from the list and the adapter before the server is asked. A
				// failed delete leaves it gone locally until the next refresh reloads it.
				sendalist.remove(info);
				sendboxadatpter.notifyDataSetChanged();
				sendlistbox.setAdapter(sendboxadatpter);
				dia.dismiss();
				// The delete request carries the row id, and its reply comes back as type 13. Only
				// status 0 shows a confirmation.
				HashMap<String, String> map = deleterecord(id);
				MyRunnables coderun = MyRunnables.newInstance();
				coderun.setType(13);
				coderun.setHashdata(map);
				coderun.setHandler(requestHandler);
				Thread codet = new Thread(coderun);
				codet.start();

			}
		});
	}

	// 分享查看---参数
	public HashMap<String, String> sharechakan(String id) {
		// Entries 0 to 3 of LoginAcitvity.parameter() are sent as device, time, nonce and sign,
		// together with the stored token. deleterecord and readParams build the same fields.
		ArrayList<String> parm = LoginAcitvity.parameter();
		UserInfo info = biz.gettoken();
		String token = info.getToken();
		HashMap<String, String> hasp = new HashMap<String, String>();

		hasp.put("device", parm.get(0));
		hasp.put("time", parm.get(1));
		hasp.put("nonce", parm.get(2));
		hasp.put("sign", parm.get(3));
		hasp.put("token", token);
		hasp.put("id", id);
		Log.i(TAG, "device" + parm.get(0) + "time"
				+ parm.get(1) + "nonce" + parm.get(2) + "sign" + parm.get(3)
				+ "id" + id);
		return hasp;
	}

	// 删除参数
	private HashMap<String, String> deleterecord(int id) {
		ArrayList<String> parm = LoginAcitvity.parameter();
		UserInfo info = biz.gettoken();
		String token = info.getToken();
		Log.i(TAG, id + "-----id");
		HashMap<String, String> deletemap = new HashMap<String, String>();
		deletemap.put("device", parm.get(0));
		deletemap.put("time", parm.get(1));
		deletemap.put("nonce", parm.get(2));
		deletemap.put("sign", parm.get(3));
		deletemap.put("token", token);
		deletemap.put("id", id + "");
		return deletemap;
	}

	// 删除、查看、已读请求的结果处理
	Handler requestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// msg.arg1 carries the request code that was passed to setType: 13 delete, 15
				// view, 16 mark-read. msg.obj is the raw JSON reply text.
				int type = msg.arg1;

				if (type == 13) {
					String reply = (String) msg.obj;
					JSONTokener tokener = new JSONTokener(reply);
					JSONObject object;
					object = (JSONObject) tokener.nextValue();
					// The cast requires status to be a JSON integer. Other types throw and are
					// swallowed by the catch below, as are missing keys.
					int status = (Integer) object.get("status");
					if (status == 0) {
						Log.i(TAG, "---分享删除成功---");
						showDialog("删除成功");

					}

				} else if (type == 15) {
					String msginfo = (String) msg.obj;
					CalendarInfo calendarinfo = new CalendarInfo();
					JSONTokener tokener = new JSONTokener(msginfo);
					JSONObject object = (JSONObject) tokener.nextValue();
					int status = (Integer) object.get("status");
					if (status == 0) {
						// Only a successful view dismisses the progress dialog. On a non-zero
						// status or an exception it stays open.
						m_pDialog.dismiss();
						Log.i(TAG, "查看成功------------");
						JSONObject jsondata = (JSONObject) object.get("data");
						String title = (String) jsondata.get("title");
						// The detail fields arrive as JSON strings, so id and color are parsed
						// from text, and a non-numeric value aborts the whole view.
						int id = Integer.parseInt((String) jsondata.get("id"));
						String mid = (String) jsondata.get("mid");
						String icon = (String) jsondata.get("icon");
						String create_time = (String) jsondata
								.get("create_time");
						String updateTime = (String) jsondata
								.get("update_time");
						String calendar_time = (String) jsondata
								.get("calendar_time");
						String trigger_time = (String) jsondata
								.get("trigger_time");
						String desc = (String) jsondata.get("desc");
						if (desc == null | desc.equals("-1")) {
							desc = "";
						}
						String password = (String) jsondata.get("password");
						String media = (String) jsondata.get("media");
						String from_mid = (String) jsondata.get("from_mid");
						int color = Integer.parseInt((String) jsondata
								.get("color"));
						Log.i(TAG, id + "------------------分享查看id");

						Integer.parseInt(from_mid);
						Intent editintent = new Intent(InboxActivity.this,
								DetailsActivity.class);
						// Server timestamps are converted by Utils.timestamp before being stored
						// on the CalendarInfo passed to the details screen.
						String createtime = Utils.timestamp(create_time);
						String calendartime = Utils.timestamp(calendar_time);
						String triggertime = Utils.timestamp(trigger_time);
						Bundle mBundle = new Bundle();
						calendarinfo.setTitle(title);
						calendarinfo.setCalendar_time(calendartime);
						calendarinfo.setDesc(desc);
						calendarinfo.setTrigger_time(triggertime);
						calendarinfo.setIcon(icon);
						calendarinfo.setColor(color);
						calendarinfo.setCreate_time(createtime);
						// An inbox item keeps the row id saved at click time and is opened with
						// typeinbox 1. An outbox item uses the event id from the reply and is
						// opened with typeinbox 3.
						if (box_type == 1) {
							calendarinfo.setId(inboxid);
							editintent.putExtra("typeinbox", 1);
						} else if (box_type == 2) {
							calendarinfo.setId(id);
							editintent.putExtra("typeinbox", 3);
						}

						calendarinfo.setPassword(password);
						calendarinfo.setMedia(media);
						// The CalendarInfo is passed as a Serializable under SER_KEY. This
						// activity then finishes, so returning goes back past it.
						mBundle.putSerializable(SER_KEY, calendarinfo);
						editintent.putExtras(mBundle);
						startActivity(editintent);
						finish();
					}
				} else if (type == 16) {
					String msginfo = (String) msg.obj;
					JSONTokener tokener = new JSONTokener(msginfo);
					JSONObject object = (JSONObject) tokener.nextValue();
					int status = (Integer) object.get("status");
					if (status == 0) {
						Log.i("InboxArcitivy", "已读状态修改成功-------------");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Values from the last geneItems call: arraysiz is the item count before the request, and
	 * addasiz is that count plus 20.
	 */
	int arraysiz = 0;
	int addasiz = 0;

	/**
	 * Simple one-button notice; its ok button only closes the dialog.
	 */
	private void showDialog(String name) {
		new AlertDialog.Builder(InboxActivity.this).setTitle("提示")
				.setMessage(name)
				.setPositiveButton("ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();
	}

	// 收件箱Json解析
	private void loadInbox(final int offset, final int length, final Boolean newAdapter) {
		// Opens a fresh progress dialog. Both onSuccess and onFailure dismiss it.
		mroundDialog().show();
		UserInfo info = biz.gettoken();
		String token = info.getToken();
		ArrayList<String> parm = LoginAcitvity.parameter();

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("device", parm.get(0));
		params.put("time", parm.get(1));
		params.put("nonce", parm.get(2));
		params.put("sign", parm.get(3));
		params.put("offset", offset + "");
		params.put("length", length + "");

		HttpUtils.get("https://schedule-host.example/eventshare/inbox", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						m_pDialog.dismiss();
						Log.i("Tag", "object:" + response.toString());
						JSONArray json;
						try {
							int status;
							status = response.getInt("status");
							if (status == 0) {
								Log.i(TAG, "成功");
								json = response.getJSONArray("data");
								BaseJsonArray basejson = new BaseJsonArray();
								ArrayList<CalendarInfo> array = new ArrayList<CalendarInfo>();
								array = basejson.jsonInboxName(json);
								// Parsed items are appended, so callers that want a fresh list
								// must clear sendalist first, as onRefresh does.
								sendalist.addAll(array);
								Log.i(TAG, newAdapter + "-------------");
								if (newAdapter) {

									// The inbox builds its adapter in mode 1, while the outbox
									// uses mode 0.
									sendboxadatpter = new SendBoxAdatpter(InboxActivity.this, sendalist , 1);
									sendlistbox.setAdapter(sendboxadatpter);
								} else if (sendboxadatpter != null) {
									sendboxadatpter.notifyDataSetChanged();
								}
								Log.i(TAG, sendalist.size() + "------收件箱--");
							} else if (status == -1) {// token

								String descstr = response.getString("desc");
								// The re-login prompt appears only when "token" occurs in desc.
								if (descstr.indexOf("token") >= 0) {
									descstr = "您的账号已在其他地方登陆请注意账号安全,如果这不是您的操作您的密码很可能已泄露,建议修改密码.";
									// The dialog is skipped while the activity is finishing, since
									// the reply can arrive after the user has left.
									if (!isFinishing()) {
										showReloginDialog(descstr);
									}

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable e, JSONObject errorResponse) {
						super.onFailure(e, errorResponse);
						m_pDialog.dismiss();
						Log.i("收件箱", e + "----" + errorResponse + "是不是-----"
								+ isFinishing());
						if (!isFinishing()) {
							showDialog("网络异常！请检查网络");
						}
						Log.i("Tag", e + "----" + errorResponse);
					}
				});
	}

	// 发件箱Json解析
	private void loadOutbox(final int offset, final int length, final Boolean newAdapter) {
		// Same request and paging as loadInbox, but against the outbox endpoint and parsed with
		// jsonOutboxName.
		mroundDialog().show();
		UserInfo info = biz.gettoken();
		String token = info.getToken();
		ArrayList<String> parm = LoginAcitvity.parameter();

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("device", parm.get(0));
		params.put("time", parm.get(1));
		params.put("nonce", parm.get(2));
		params.put("sign", parm.get(3));
		params.put("offset", offset + "");
		params.put("length", length + "");
		HttpUtils.get("https://schedule-host.example/eventshare/outbox", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject response) {

						super.onSuccess(response);
						m_pDialog.dismiss();
						Log.i("Tag", "object:" + response.toString());
						JSONArray json;
						try {
							int status;
							status = response.getInt("status");
							if (status == 0) {
								json = response.getJSONArray("data");
								BaseJsonArray basejson = new BaseJsonArray();
								ArrayList<CalendarInfo> array = new ArrayList<CalendarInfo>();
								array = basejson.jsonOutboxName(json);
								sendalist.addAll(array);
								Log.i("收件箱", newAdapter + "-------------");
								// The outbox uses the adapter in mode 0. false only notifies the
								// adapter built on an earlier call, and is skipped if there is none.
								if (newAdapter) {
									sendboxadatpter = new SendBoxAdatpter(InboxActivity.this, sendalist , 0);
									sendlistbox.setAdapter(sendboxadatpter);
								} else if (sendboxadatpter != null) {
									sendboxadatpter.notifyDataSetChanged();
								}
							} else if (status == -1) {
								// Only a desc containing "token" triggers the relogin dialog.
								// Other -1 replies are just logged.
								String desc = response.getString("desc");
								Log.i(TAG, desc + "-==-==--=-==----");
								if (desc.indexOf("token") >= 0) {
									String descstr = "您的账号已在其他地方登陆请注意账号安全,如果这不是您的操作您的密码很可能已泄露,建议修改密码.";
									if (!isFinishing()) {
										showReloginDialog(descstr);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable e, JSONObject errorResponse) {
						super.onFailure(e, errorResponse);
						m_pDialog.dismiss();
						if (!isFinishing()) {
							showDialog("网络异常！请连接网络");
						}
						Log.i("Tag", e + "----" + errorResponse);
					}

				});
	}

	// 已读参数
	private HashMap<String, String> readParams(String id) {
		UserInfo info = biz.gettoken();
		String token = info.getToken();
		ArrayList<String> parm = LoginAcitvity.parameter();
		HashMap<String, String> infomap = new HashMap<String, String>();
		infomap.put("token", token);
		infomap.put("device", parm.get(0));
		infomap.put("time", parm.get(1));
		infomap.put("nonce", parm.get(2));
		infomap.put("sign", parm.get(3));
		infomap.put("id", id);
		return infomap;
	}

	// 已读请求
	private void markRead(String id) {
		HashMap<String, String> readmap = readParams(id);
		MyRunnables readrun = MyRunnables.newInstance();
		readrun.setType(16);
		readrun.setHashdata(readmap);
		readrun.setHandler(requestHandler);

		Thread readthread = new Thread(readrun);
		readthread.start();

	}

	/**
	 * Dismisses any progress dialog still open before creating a new one, so only one can show at
	 * a time. The caller must call show() on the result.
	 */
	private Dialog mroundDialog() {
		if (m_pDialog != null) {
			m_pDialog.dismiss();
		}
		m_pDialog = new Dialog(InboxActivity.this, R.style.dialog);
		View v = getLayoutInflater().inflate(R.layout.progressdialogs, null);
		m_pDialog.setContentView(v);
		Window dialogWindow = m_pDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER); // 居中
		dialogWindow.setAttributes(lp);
		m_pDialog.setCanceledOnTouchOutside(false);
		return m_pDialog;
	}

	/**
	 * The offset is the current list size and the length is the size plus 20. For example, 40
	 * loaded items send offset 40 and length 60, while an empty list sends 0 and 20.
	 */
	private void geneItems(int box_type, Boolean newAdapter) {
		arraysiz = sendalist.size();
		addasiz = arraysiz + 20;

		if (box_type == 1) {
			titletext.setText("收件箱");

			loadInbox(arraysiz, addasiz, newAdapter);
			Log.i("收件箱", arraysiz + "前后--------" + addasiz + "---" + newAdapter);
		} else if (box_type == 2) {
			titletext.setText("发件箱");
			Log.i("收件箱", arraysiz + "前后--------" + addasiz + "-----" + newAdapter);
			loadOutbox(arraysiz, addasiz, newAdapter);

		}

	}

	@Override
	public void onRefresh() {
		// The load starts after a 2000 ms delay.
		geneItHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The list is cleared before loading, so geneItems asks from offset 0 and the new
				// adapter shows only the fresh page.
				sendalist.clear();
				Log.i(TAG, sendalist.size() + "-------数据长度");
				geneItems(box_type, true);
				// Stops the refresh indicator as soon as the request is sent, not when its reply
				// arrives.
				onLoad();

			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		geneItHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Passing false keeps the current adapter and appends the next page to it.
				geneItems(box_type, false);
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Resets both list indicators and records the current time, both on screen and under "time" in
	 * the "stimes" preferences, which savedRefreshTime reads on the next start.
	 */
	private void onLoad() {
		sendlistbox.stopRefresh();
		sendlistbox.stopLoadMore();
		sendlistbox.setRefreshTime(timeYear());
		editor.putString("time", timeYear());
		editor.commit();

	}

	/**
	 * Formats the current moment to minute precision with the pattern below.
	 */
	public static String timeYear() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(date);
	}

	private String savedRefreshTime() {
		SharedPreferences prefs = this.getSharedPreferences("stimes", MODE_PRIVATE);
		String time = prefs.getString("time", timeYear());
		return time;
	}

	/**
	 * Every resume reloads from the current list size with a new adapter. Without a stored
	 * username, it opens the login screen with login=2 and closes this activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		UserInfo infos = biz.gettoken();
		String name = infos.getUsername();
		if (name != null && !"".equals(name)) {

			geneItems(box_type, true);
		} else {
			Intent login = new Intent(this, LoginAcitvity.class);
			login.putExtra("login", 2);
			startActivity(login);
			finish();
		}

	}

	/**
	 * Confirming clears the stored login, resets the static login button on TimeMainActivity and
	 * opens the login screen. "Back" only closes this activity.
	 */
	private void showReloginDialog(String name) {
		new AlertDialog.Builder(InboxActivity.this).setTitle("提示")
				.setMessage(name)
				.setPositiveButton("ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						biz.deleteLoginInfo();
						TimeMainActivity.loginbutton.setText("请登录");
						Intent login = new Intent(InboxActivity.this,
								LoginAcitvity.class);
						login.putExtra("login", 2);
						startActivity(login);
						finish();
					}
				}).setNegativeButton("返回", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create().show();
	}

	@Override
	public boolean isFinishing() {
		return super.isFinishing();
	}

}
