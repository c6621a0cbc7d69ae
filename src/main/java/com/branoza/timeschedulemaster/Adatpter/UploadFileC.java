/*
 * Uploads an optional audio attachment, creates a calendar event on the server, shares it with
 * selected users and texts a download notice to phone numbers. Each constructor starts its flow at
 * once. The first posts the event, first uploading the file named by spare6 if there is one. The
 * other two resend a share for an event whose server id is already stored. Network work runs on
 * new threads through MyRunnables tagged 11 (upload), 8 (event) and 12 (share), and requestHandler
 * receives each reply and starts the next step. The progress dialog, the calendar record and the
 * static Constant.SMS_IF_SHARE_FAILS flag are shared across these steps and decide whether SMS
 * goes out right away or only after a failed share.
 */
package com.branoza.timeschedulemaster.Adatpter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.TimeInfo.Fileinfo;
import com.branoza.timeschedulemaster.TimeInfo.UserInfo;
import com.branoza.timeschedulemaster.activity.LoginAcitvity;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.activity.SContactAcitivity;
import com.branoza.timeschedulemaster.utils.Constant;
import com.branoza.timeschedulemaster.utils.FormFile;
import com.branoza.timeschedulemaster.utils.MyRunnables;
import com.branoza.timeschedulemaster.utils.Utils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UploadFileC {
	// Handles results of upload (11), event creation (8) and share (12) requests
	@SuppressLint("HandlerLeak")
	Handler requestHandler = new Handler(){
		 
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			int type = msg.arg1;
			if(type==11){
				String msginfo = (String) msg.obj;
				try {
					// Keeps the text after "charset=utf-8" and before "<!DOCTYPE". For example, a
					// reply of header charset=utf-8{"status":0}<!DOCTYPE html... leaves
					// {"status":0}. If the marker is absent, index 1 throws and the catch below
					// ends this step.
					String info = msginfo.split("<!DOCTYPE")[0].split("charset=utf-8")[1];
					JSONTokener jsonParser = new JSONTokener(info);
					JSONObject reply = (JSONObject) jsonParser.nextValue();
					// The cast requires status to be a JSON integer; a string or double throws and
					// is caught.
					int status = (Integer) reply.get("status");
					Log.i(tag, reply.toString());
					if(status==0){
						JSONObject js = (JSONObject) reply.get("data");
						Fileinfo info1 = new Fileinfo();
						String img = (String) js.get("img");
						String text = (String) js.get("text");
						String link = (String) js.get("link");
						Integer width = js.getInt("width");
						Integer height = js.getInt("height");
						info1.setImg(img);
						info1.setText(text);
						info1.setLink(link);
						info1.setWidth(width);
						info1.setHeight(height);
						arrayinfo.add(info1);
						// The whole accumulated list is serialized on every upload reply, so a
						// second upload stores both entries, not just the newest.
						String mediaJson = toJsonArray(arrayinfo);
						int id = calendarinfo.getId();
						biz.updateMedia(mediaJson, id);
						// Re-read after the update so the event parameters carry the new media
						// JSON rather than the stale in-memory record.
						CalendarInfo infos = biz.idQueryCalend(id);
						
						HashMap<String, String> params = contextmap(infos);
						sendHttpRequest(params);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}else if(type==8){
				String msginfo = (String) msg.obj;
				JSONTokener jsonParser = new JSONTokener(msginfo);
				try {
					JSONObject reply = (JSONObject) jsonParser.nextValue();
					int status = (Integer) reply.get("status");
					if(status==0){
						int id = reply.getInt("id");
						int c_id = UploadFileC.this.calendarinfo.getId();
						Log.i(tag, "返回id---"+id);
						// Removes the local row by its local id before the record takes the server
						// id below.
						biz.deleteCalendarc_id(c_id);
						setShareid(id);
						calendarinfo.setC_id(id);
						
						String jsonuids = getStrjson();
							// An empty recipient list means there is nothing to share, so the
							// dialog closes here; otherwise the share reply closes it.
							if ("[]".equals(jsonuids)) {
								m_pDialog.dismiss();
							} else {
								sendShare(id + "", jsonuids);
							}
							String title = calendarinfo.getTitle();

							Log.i(tag, jsonuids + "数据json---------" + file
									+ "--路径----" + "音频文件id是" + id);

							Log.i(tag, Constant.SMS_IF_SHARE_FAILS + "------hahah---------"
									+ "是否为true");
							// SMS is sent only while Constant.SMS_IF_SHARE_FAILS is false; when it is
							// true, SMS is deferred to the share-failure branch.
							if (( !Constant.SMS_IF_SHARE_FAILS)
									&& getPhonenumber().size() > 0) {
								Log.i(tag, getPhonenumber().size()
										+ "有多少个电话号码");
								sendsms(getPhonenumber(), title, id);
							}

					}
				} catch (Exception e) {
					if(m_pDialog!=null){
						m_pDialog.dismiss();
					}
					e.printStackTrace();
				}
				
			}else if(type==12){
				String msginfo = (String) msg.obj;
				JSONTokener jsonParser = new JSONTokener(msginfo);
				try {
					JSONObject reply = (JSONObject) jsonParser.nextValue();
					int status = (Integer) reply.get("status");
					if(status==0){
						   // Clearing the static flag after a success stops a later failure from
						   // sending SMS for this share.
						   Constant.SMS_IF_SHARE_FAILS = false;
						   if(m_pDialog!=null){
								m_pDialog.dismiss();
							}
						     // Pressing ok on this dialog finishes the contact screen through its
						     // static instance.
						     showDialog("分享成功");
					}else{
						if(m_pDialog!=null){
							m_pDialog.dismiss();
						}
						// On share failure with the flag set, the recipients are reached by SMS
						// instead: toUsers first, then the phone list.
						if(Constant.SMS_IF_SHARE_FAILS){
						 // toUsers is set only by the single-recipient resend constructor, so only
						 // that flow reaches this branch.
						 if (toUsers != null) {
							  ArrayList<String> phone = new ArrayList<String>();
							  phone.add(toUsers);
							  sendsms(phone, calendarinfo.getTitle() , calendarinfo.getC_id());
							  Constant.SMS_IF_SHARE_FAILS = false;
						 }
						 if (getPhonenumber().size() > 0) {
							sendsms(getPhonenumber(), calendarinfo.getTitle(), calendarinfo.getC_id());
							Constant.SMS_IF_SHARE_FAILS = false;
						}
					}
				  }
				} catch (Exception e) {
					if(m_pDialog!=null){
						m_pDialog.dismiss();
					}
	 				e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Numbers that receive the SMS notice; may be replaced through setPhonenumber.
	 */
	ArrayList<String> phonenumber;
	int shareid;
	CalendarInfo calendarinfo;
	LayoutInflater inflater;
	BizTimeSchedule biz;
	/**
	 * Media entries collected from upload replies and written back to the calendar record as JSON.
	 */
	ArrayList<Fileinfo> arrayinfo;
	Context context;
	String file;
	SmsManager smsManager;
	/**
	 * Two %s slots, filled in order with the event title and the server event id.
	 */
	String web_tpl = "时间规划师:标题: %s ,请您下载时间规划师后继续查看该条内容, 下载地址: http://calendar.example/eventshare/link?id=%s";
	/**
	 * Single recipient of a resend, also reused as an SMS number if that share fails.
	 */
	String  toUsers = null;
	String tag = "UploadFileC";
	public int getShareid() {
		return shareid;
	}
	public void setShareid(int shareid) {
		this.shareid = shareid;
	}
	public ArrayList<String> getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(ArrayList<String> phonenumber) {
		this.phonenumber = phonenumber;
	}
	/**
	 * Recipient list as a JSON array string; the literal "[]" means no recipients.
	 */
	String strjson;
 	Dialog m_pDialog;
 	public String getStrjson() {
		return strjson;
	}
	public void setStrjson(String strjson) {
		this.strjson = strjson;
	}
	/**
	 * Starts with no audio when spare6 is null or empty and goes straight to event creation (type
	 * 8); otherwise it uploads spare6 with spare5 as its text (type 11), and the upload reply then
	 * triggers event creation.
	 */
	public UploadFileC(Context context,CalendarInfo calendarinfo,int c_id,String jsonuids,ArrayList<String> phonenumber){
 		Log.i(tag, calendarinfo.toString()+"-----------分享的内容");
		setPhonenumber(phonenumber);
 		String savemessage=""; 
		biz = new BizTimeSchedule(context);
		setStrjson(jsonuids);
		this.context=context;
		this.calendarinfo = calendarinfo;
		this.inflater = LayoutInflater.from(context);
		arrayinfo = new ArrayList<Fileinfo>();
		savemessage = calendarinfo.getSpare5();
		file = calendarinfo.getSpare6();
		if(file==null||"".equals(file)){
			m_pDialog = mroundDialog();
			m_pDialog.show();
			HashMap<String, String> params = contextmap(calendarinfo);
			sendHttpRequest(params);
		}else{
			m_pDialog = mroundDialog();
			m_pDialog.show();
			addaudiofile(savemessage, file);
		}
		
	}
	@SuppressWarnings({ "deprecation" })
	public UploadFileC(Context context,CalendarInfo calendarinfo,String uid){
		this.context=context;
		this.calendarinfo = calendarinfo;
		this.inflater = LayoutInflater.from(context);
		biz = new BizTimeSchedule(context);
		int c_id = calendarinfo.getC_id();
		m_pDialog = mroundDialog();
		m_pDialog.show();
		toUsers = uid;
		sendShare(c_id + "", uid);// 再次发送
		 
	}
	public UploadFileC(Context context,CalendarInfo calendarinfo,String uids,ArrayList<String> phonenumber){
		this.context=context;
		this.calendarinfo = calendarinfo;
		this.inflater = LayoutInflater.from(context);
		biz = new BizTimeSchedule(context);
		int c_id = calendarinfo.getC_id();
		Log.i(tag, "重新发送的id-"+c_id);
		// The dialog exists only when a share is sent, which is why the handler checks m_pDialog
		// for null before dismissing.
		if (!"[]".equals(uids)) {
			m_pDialog = mroundDialog();
			m_pDialog.show();
			sendShare(c_id + "", uids);// 再次发送
		}
		String title = calendarinfo.getTitle();
		setPhonenumber(phonenumber);
		// SMS goes out here, before the share reply, only while the flag is false; otherwise the
		// failure branch of the type 12 reply sends it.
		if ((!Constant.SMS_IF_SHARE_FAILS)
				&& getPhonenumber().size() > 0) {
			Log.i(tag, getPhonenumber().size()
					+ "有多少个电话号码");
			sendsms(getPhonenumber(), title, c_id);
		}	}
	/**
	 * Sends a multipart upload with an empty form map; the form field is "upload_files" and the
	 * body is sent as octet-stream.
	 */
	public void addaudiofile(String message,String file){
		HashMap<String, String> params = new HashMap<String, String>();
		File file2 = new File(file);
		FormFile p1 = new FormFile(message,file2,"upload_files","Content-Type: application/octet-stream");
		
		MyRunnables uploadrun = MyRunnables.newInstance();
		uploadrun.setType(11);
		uploadrun.setHashdata(params);					
		uploadrun.setFormFile(p1);
		uploadrun.setHandler(requestHandler);
		Thread thread = new Thread(uploadrun);
		thread.start();
		
	}
	  /**
	   * Returns true only when an active network exists and is in the CONNECTED state; a missing
	   * service, no network or any exception gives false.
	   */
	  public static boolean checkNet(Context context) { 
	        try {
	          ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
	          if (connectivity != null) { 
	          NetworkInfo info = connectivity.getActiveNetworkInfo(); 
	          if (info != null && info.isConnected()) { 
	            if (info.getState() == NetworkInfo.State.CONNECTED) {
	            return true; 
	              } 
	          } 
	          } 
	      } catch (Exception e) { 
		    } 
	        return false; 
	      }
	
 	/**
 	 * Posts the event in the same way as sendHttpRequest, but builds the parameters from the
 	 * record passed in.
 	 */
 	public void addContent(CalendarInfo calendarinfo ){
 		HashMap<String, String>  params = contextmap(calendarinfo);
		MyRunnables coderun = MyRunnables.newInstance();
		coderun.setType(8);
		coderun.setHashdata(params);
		coderun.setHandler(requestHandler);
		Thread codet = new Thread(coderun);
		codet.start();
	}
	/**
	 * Also stores the new dialog in m_pDialog, so callers that assign the result write the same
	 * object twice.
	 */
	private Dialog mroundDialog() {
		 m_pDialog = new Dialog(context, R.style.dialog);//显示动画的Dialog位置 
		 View root = inflater.inflate(R.layout.progressdialogs, null);
		 m_pDialog.setContentView(root);
		Window dialogWindow = m_pDialog.getWindow(); 
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
		dialogWindow.setGravity(Gravity.CENTER); 
		dialogWindow.setAttributes(lp); 
	    m_pDialog.setCanceledOnTouchOutside(true);
		return m_pDialog;
	}
	/**
	 * Text fields go through srequals, so a missing value is sent as "-1". The icon is encoded
	 * directly and must not be null.
	 */
	private HashMap<String, String> contextmap( CalendarInfo calendarinfo) {
			String colorstr = String.valueOf(calendarinfo.getColor());
			String titlesr = calendarinfo.getTitle();
			String descsr = calendarinfo.getDesc();
			String passwordsr = calendarinfo.getPassword();
			String icons = calendarinfo.getIcon();
			 
			 titlesr = srequals(titlesr);
			 descsr = srequals(descsr);
			 passwordsr = srequals(passwordsr);
			 icons = URLEncoder.encode(icons);
			HashMap<String, String> context = new HashMap<String, String>();
			// Both create and update time use the same entry of LoginAcitvity.parameter(), index
			// 1, which shareParams also sends as "time".
			String createtimes = LoginAcitvity.parameter().get(1);
			
			UserInfo userinfo = biz.gettoken();
			String token = userinfo.getToken(); 
			String timecalenone = Utils.getTime(calendarinfo.getCalendar_time());
			String timetixingone = Utils.getTime(calendarinfo.getTrigger_time());
			String mediastr = calendarinfo.getMedia();
			mediastr = srequals(mediastr);
			Log.i(tag, timetixingone + "---------------提示时间时间戳");
			context.put("Event[title]", titlesr);
			context.put("Event[icon]", icons);
			context.put("Event[create_time]", createtimes);
			context.put("Event[update_time]",createtimes);
			context.put("Event[calendar_time]", timecalenone);
			context.put("Event[trigger_time]", timetixingone);
			context.put("Event[media]", mediastr);
			context.put("Event[desc]", descsr);
			context.put("Event[password]", passwordsr);
			context.put("Event[color]", colorstr);
			context.put("token", token);
			return context;
		}
	private String srequals(String values) {
		// For example, "a b" is sent as "a+b", and a null or "" value is sent as "-1".
		boolean notEmpty = (null != values) & !"".equals(values);
		String ds= "-1";
		if (notEmpty) {
			values = URLEncoder.encode(values);
			ds = values;
		}
		return ds;
	}
	private void sendHttpRequest(final HashMap<String, String> params){
		MyRunnables coderunoo = MyRunnables.newInstance();
		coderunoo.setType(8);
		coderunoo.setHashdata(params);
		coderunoo.setHandler(requestHandler);
		Thread codetoo = new Thread(coderunoo);
		codetoo.start();
		
	}
	
    private void showDialog(String message) {
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								SContactAcitivity.instance.finish();
							}
						}).show();
	}
	/**
	 * Width and height are stored as strings, so a width of 640 becomes "640". If a put fails, the
	 * partly filled object is still added.
	 */
	public String toJsonArray(ArrayList<Fileinfo> arrayinfo2) {
		JSONArray andjson = new JSONArray();
		for(int i=0;i<arrayinfo2.size();i++){
			String height=arrayinfo2.get(i).getHeight()+"";
			String img=arrayinfo2.get(i).getImg();
			String link=arrayinfo2.get(i).getLink();
			String text=arrayinfo2.get(i).getText();
			String width=arrayinfo2.get(i).getWidth()+"";
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("img", img);
				jsonobject.put("text", text);
				jsonobject.put("link", link);
				jsonobject.put("width", width);
				jsonobject.put("height", height);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			andjson.put(jsonobject);
			
		}
		
		return andjson.toString();
	}
	private void sendShare(String sharedid,String enduid) {
		 HashMap<String, String> hasmap = shareParams(sharedid,enduid);
		 MyRunnables sharerun = MyRunnables.newInstance();
		 sharerun.setType(12);
		 sharerun.setHashdata(hasmap);
		 sharerun.setHandler(requestHandler);
		 Thread sharethread = new Thread(sharerun); 
	     sharethread.start(); 
	}
	/**
	 * Indexes 0 to 3 of LoginAcitvity.parameter() must hold device, time, nonce and sign in that
	 * order. Only the event id is URL-encoded; to_users is sent as given.
	 */
	private HashMap<String, String> shareParams(String id, String sharednumber) {
		UserInfo userinfo2 = biz.gettoken();
		String token = userinfo2.getToken();
		ArrayList<String> parameter = LoginAcitvity.parameter();
		String eid = URLEncoder.encode(id);
		HashMap<String, String> infomap = new HashMap<String, String>();
		infomap.put("token", token);
		infomap.put("device", parameter.get(0));
		infomap.put("time", parameter.get(1));
		infomap.put("nonce", parameter.get(2));
		infomap.put("sign", parameter.get(3));
		infomap.put("eventid", eid);
		infomap.put("to_users", sharednumber);
		return infomap;
	}
	
	private String smsTemplate() {
		/**
		 * 
		 * 判断用户是否又自定义信息
		 */
 		SharedPreferences shredf = context.getSharedPreferences( "textshared", Context.MODE_PRIVATE); 
		// A template the user has saved under "textsms" replaces web_tpl and must keep the same
		// two %s slots.
		String textsms = shredf.getString("textsms", web_tpl);
		 Log.i(tag,textsms+"-----内容");
		 return textsms;
	    }
	private void sendsms(ArrayList<String> arrphone,String title,int s_id) {
		Toast.makeText(context, "未注册时间规划师已发送短信通知", Toast.LENGTH_LONG).show();
		String template = smsTemplate();
		// The int id fills a %s slot as its decimal text, so 42 becomes "42".
		String sms = String.format(template, title,s_id);
		Log.i(tag,sms);
		smsManager = SmsManager.getDefault();
		// Splits long text into carrier-sized parts so that each number gets one multipart
		// message.
		ArrayList<String> divideMessages = smsManager.divideMessage(sms);
		for(int i=0;i<arrphone.size();i++){
			String number = arrphone.get(i);
			// A failure for one number is caught, so the loop still reaches the remaining numbers.
			try {
				smsManager.sendMultipartTextMessage(number, null, divideMessages, null, null);
			  } catch (Exception e) {
 			}
		}
				
		
	}
}
