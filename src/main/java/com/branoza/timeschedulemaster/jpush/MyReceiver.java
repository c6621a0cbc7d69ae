/*
 * Receives JPush broadcasts and acts on them. Every broadcast is first parsed by parsePushExtras,
 * which, when the JSON extra is not "{}", sends a mark-read request and a detail request for the
 * pushed event. The action then decides the rest: custom messages are rebroadcast to
 * TimeMainActivity while it is in front, and opened notifications start a notice screen (type 3),
 * the system notice screen (type 2) or, for other types, record opening and openingId. The detail
 * reply, arriving later on its own callback, opens DetailsActivity only when its event matches
 * openingId, so the static fields carry state from onReceive to that callback.
 */
package com.branoza.timeschedulemaster.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.TimeInfo.UserInfo;
import com.branoza.timeschedulemaster.activity.DetailsActivity;
import com.branoza.timeschedulemaster.activity.Dianji;
import com.branoza.timeschedulemaster.activity.TimeMainActivity;
import com.branoza.timeschedulemaster.activity.Xitongtongzhi;
import com.branoza.timeschedulemaster.base.HttpUtils;
import com.branoza.timeschedulemaster.utils.Constant;
import com.branoza.util.DetailsUtil;
import com.branoza.util.JpushInfo;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	
	/**名字的标识号*/
	public static final String SER_KEY="com.tutor.objecttran.ser";
	Context context;
	/**
	 * Rebuilt from the extras on every broadcast, so it never carries values over from an earlier
	 * push.
	 */
	JpushInfo pushInfo=null;
	/**
	 * Holds the most recent detail reply from any request, not only the one being opened.
	 */
	static CalendarInfo info;
	/** Set when a schedule notice is opened, until the reply for its event (openingId) arrives. */
	static Context opening;
	static int openingId;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		this.context = context;
		// Parsing runs before the action is checked, so the read-mark and detail requests go out
		// for any action whose extras hold EXTRA_EXTRA, not just for an opened notice.
		pushInfo = parsePushExtras(bundle,context);
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		Log.i("Nihao", intent.getAction() + ", extras: " + printBundle(bundle));
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver]" + regId);
			
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver]" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			processCustomMessage(context, bundle);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver]");
			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] : " + notificationId);
			
		}else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			//消息推送的点击通知
			Log.i(TAG, pushInfo.getType()+"---type"+pushInfo.getId()+"---id"+pushInfo.getEvent_id()+"----event_id");
			
			int type = pushInfo.getType();
			Log.i(TAG, type+"类型"+pushInfo.getAlert());
			//3打开推送内容，2为系统通知，其余打开日程详情
			if(type==3){
				Intent noticeIntent = new Intent(context,Dianji.class);
				noticeIntent.putExtra("nihao", pushInfo.getAlert());
				// A receiver context is not an Activity, so Android requires NEW_TASK to start an
				// activity from it.
				noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(noticeIntent);
			}else if (type==2) {
				Intent i3 = new Intent(context,Xitongtongzhi.class);
				i3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i3);
			}else {
				// The details open when the reply to the request made above for this event arrives.
				opening = context;
				// Set after parsePushExtras already sent the request, which works because the
				// reply is delivered on a later callback; if the extra was "{}", this broadcast
				// sent no request and nothing opens unless a later reply for the same event
				// arrives.
				openingId = pushInfo.getEvent_id();
			}
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] : " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
	
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id is stored as an int, so it is read with getInt; getString on a
			// non-string value yields null, which is then logged as "null".
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else{
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	//解析推送的附加内容，同时修改读取状态并获取日程详情
	private static JpushInfo parsePushExtras(Bundle bundle,Context context) {
		JpushInfo jpush = new JpushInfo();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				Log.i(TAG, bundle.getString(key) + "---收到的内容----------");
				// The token is read from the local store on each push and is needed by both
				// requests below.
				String objectstr = bundle.getString(key).toString();
				BizTimeSchedule biz = new BizTimeSchedule(context);
				UserInfo user = biz.gettoken();
				String  token = user.getToken();
				// An empty JSON object carries no event, so no field is set and no request is
				// sent.
				if (!objectstr.equals("{}")) {
					JSONObject obj = null;
					try {
						// All three keys are required: with {"type":3,"id":5}, type and id are
						// set, getInt("eventid") throws, the exception is caught, and neither
						// request is sent.
						obj = new JSONObject(objectstr);
						jpush.setType(obj.getInt("type"));
						jpush.setId(obj.getInt("id"));
						jpush.setEvent_id(obj.getInt("eventid"));
						updateReadStatus(token, jpush.getId());
						detailOneContent(token, jpush.getEvent_id());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if (key.equals(JPushInterface.EXTRA_ALERT)) {
				jpush.setAlert(bundle.getString(key).toString());
				Log.i(TAG, bundle.getString(key).toString());
			}
		}
		return jpush;
	}
	
	//send msg to MainActivity
		//推送信息
		private void processCustomMessage(Context context, Bundle bundle) {
			// Messages that arrive while the main screen is not in front are dropped.
			if (TimeMainActivity.isForeground) {
				String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
				String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
				Intent msgIntent = new Intent(TimeMainActivity.MESSAGE_RECEIVED_ACTION);
				msgIntent.putExtra("message", message);
				// Extras are attached only when they parse as a non-empty JSON object; if parsing
				// fails they are left out but the message is still broadcast.
				if (!ExampleUtil.isEmpty(extras)) {
					try {
						JSONObject extraJson = new JSONObject(extras);
						if (null != extraJson && extraJson.length() > 0) {
							msgIntent.putExtra("extras", extras);
						}
					} catch (JSONException e) {
					}
				}
				context.sendBroadcast(msgIntent);
			}
	}
		
		/**
		 * The request is asynchronous, so the value returned below is whatever an earlier reply
		 * stored in info, or null before any reply.
		 */
		public static CalendarInfo detailOneContent(String token,int eventId) {
			RequestParams params = DetailsUtil.readOneContent(eventId, token);
			Log.i("推送内容", params+"");
			HttpUtils.get(Constant.QUERY, params,new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					Log.i("点击查看一条信息", response+"-----JSONObject");
					info = DetailsUtil.getCalendarInfo(response);
					// The id check keeps a late reply for some other push from opening the wrong
					// event.
					if (opening != null && eventId == openingId) {
						Intent i3 = new Intent(opening, DetailsActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable(SER_KEY, info);
						i3.putExtras(mBundle);
						i3.putExtra("typeinbox", 1);
						i3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						opening.startActivity(i3);
						// Cleared after use so a second reply for the same event does not open the
						// details again.
						opening = null;
					}
				}

				@Override
				public void onFailure(Throwable e, JSONObject errorResponse) {
					super.onFailure(e, errorResponse);
					Log.i("点击查看一条信息", "错了");
				}
			
			});
			return info;
		}
		
		
		/**修改状态*/
		public static void updateReadStatus(String token,int id) {
			// Marks the pushed item with this id as read on the server; success and failure are
			// only logged.
			RequestParams params = DetailsUtil.readIndox(token, id);
			Log.i("修改状态", params+"----");
			HttpUtils.get(Constant.GAIBIANZT, params,new JsonHttpResponseHandler() {
				
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					Log.i("修改状态", "----成功");
				}
				
				@Override
				public void onFailure(Throwable e, JSONObject errorResponse) {
					super.onFailure(e, errorResponse);
					Log.i("修改状态", "----失败");
				}
			});
		}
}
