/*
 * Lets the user pick recipients for one calendar event and send it to them, or share it through
 * the Umeng social panel. onCreate binds the views through inputnum and uses the password extra to
 * choose between a password panel and the number-entry panel. Numbers come either from the text
 * field or from the static linkedlistinfo, which onResume merges into contatlist. The send button
 * splits contatlist with sendContact into registered numbers, unregistered numbers and unknown
 * typed numbers, then hands them to UploadFileC based on calendarinfo.getSpare3(). calendarinfo is
 * static and only read here, so it must hold the event before either the send path or the share
 * path runs.
 */
package com.branoza.timeschedulemaster.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.Adatpter.SendContat;
import com.branoza.timeschedulemaster.Adatpter.UploadFileC;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.TimeInfo.Groupinfos;
import com.branoza.timeschedulemaster.TimeInfo.UserInfo;
import com.branoza.timeschedulemaster.base.BaseActivity;
import com.branoza.timeschedulemaster.base.FindAllContact;
import com.branoza.timeschedulemaster.utils.Constant;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMusic;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the add, send and back buttons through its own onClick switch; the share and password
 * buttons get their own anonymous listeners in inputnum.
 */
public class SContactAcitivity extends BaseActivity implements
		OnClickListener {
	// 短信
	SmsManager smsManager;
    /**
     * Recipients shown in inputlistview; onResume may replace this reference with the list
     * returned by addNumberCompare.
     */
    public 	ArrayList<Groupinfos> contatlist;
	LinearLayout addaphonenumberview;
	LinearLayout addaphonenumberpumberview;
	Button fengxianganniu;
	Button sendaddbutton;
	Button addeditnum;
	Button backshartbutton;
	EditText editnum;
	ListView inputlistview;
	ArrayList<Groupinfos> sendpersons;
	// 分享输入密码
	Button sharepasswordbutton;
	EditText shareinputpasswordtext;
	private PopupWindow shareWindow;
	/**
	 * Points to the latest created instance, assigned in onCreate.
	 */
	public static SContactAcitivity instance = null;
	UploadFileC uploadc;
	/**
	 * Registered numbers, filled by sendContact; null until sendContact has run at least once.
	 */
	JSONArray websendjson;
	/**
	 * Unregistered numbers, filled by sendContact or replaced with a single typed number in the
	 * empty-list send path.
	 */
	ArrayList<String> addPhoneNum;
	/**
	 * Numbers typed by hand that matched no saved contact (isshifoushi == 1), filled by
	 * sendContact.
	 */
	ArrayList<String> gebierenadd;
	int eventid;
	/**
	 * From the "passwrod" extra; "-1" opens the number panel directly, any other non-empty value
	 * must be typed into shareinputpasswordtext first.
	 */
	String password = "";
	String tag = "SContactAcitivity";
	BizTimeSchedule biz;
	String cinfoid;
	/**
	 * Entries added from outside this screen; emptied in onCreate and merged into contatlist in
	 * every onResume.
	 */
	public static LinkedList<Groupinfos> linkedlistinfo;
	public static ArrayList<Groupinfos> personinfo;
	public static CalendarInfo calendarinfo;
	// 友盟
	String appID = "YOUR_WECHAT_APP_ID";
	// 需要分享的数据
	private UMSocialService mController = null;
	String contentUrl = "http://calendar.example/eventshare/link?";
	/**
	 * Two %s slots, filled with the event title and then its content plus reminder time.
	 */
	String web_tpl = "标题: %s \n内容: %s";
	Dialog m_pDialog;
	String namenubber = "";
	// 定时器
	private TimerTask timerTask = null;
	private Timer timer = null;
	/**
	 * Holds the result of the latest compareBo call made by addNumberCompare.
	 */
	Boolean iscom =true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shareview);
		instance = this;

		FindAllContact finallcontact = new FindAllContact(this);
		finallcontact.saveData();
		biz = new BizTimeSchedule(this);
		contatlist = new ArrayList<Groupinfos>();
		sendpersons = new ArrayList<Groupinfos>();
		linkedlistinfo = new LinkedList<Groupinfos>();
		Intent intent = getIntent();
        // getExtras() must not be null here; the event id travels under the key "id".
        eventid = intent.getExtras().getInt("id");
        // Must run before the visibility switch below, because it binds addaphonenumberview,
        // addaphonenumberpumberview and fengxianganniu.
        inputnum();
        password = intent.getExtras().getString("passwrod");
        // An empty password leaves both panels at their layout defaults; "-1" shows the number
        // panel and the share button; any other value shows the password panel and hides the share
        // button until the password matches.
        if(!"".equals(password)){
            if(password.equals("-1")){
                addaphonenumberview.setVisibility(View.VISIBLE);
                addaphonenumberpumberview.setVisibility(View.GONE);
                fengxianganniu.setVisibility(View.VISIBLE);
            }else{
                addaphonenumberpumberview.setVisibility(View.VISIBLE);
                addaphonenumberview.setVisibility(View.GONE);
                fengxianganniu.setVisibility(View.INVISIBLE);
            }
        }
	}
	private void inputnum() {
		addaphonenumberview = (LinearLayout) findViewById(R.id.addaphonenumberview);
		addaphonenumberpumberview = (LinearLayout) findViewById(R.id.addaphonenumberpumberview);
		inputlistview = (ListView) findViewById(R.id.inputlistview);
	    inputlistview.setLongClickable(true);
		inputlistview.setCacheColorHint(Color.TRANSPARENT);
		fengxianganniu = (Button) findViewById(R.id.buttonsharezushou);
		fengxianganniu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Must come first, because addWXPlatform creates mController, which every later
				// line in this listener uses.
				addWXPlatform();
				mController.getConfig().setPlatformOrder(
						SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,  SHARE_MEDIA.EMAIL);
				String biaoti = calendarinfo.getTitle();
				String neirong = calendarinfo.getDesc();
				String media = calendarinfo.getMedia();
				String time = calendarinfo.getTrigger_time();
				Log.i("分享朋友圈里的音乐文件", media+"音乐文件");
				// Leaves WeChat, Moments, Sina and Email as the platforms shown in the share
				// panel.
				mController.getConfig().removePlatform(SHARE_MEDIA.SMS, SHARE_MEDIA.QZONE,SHARE_MEDIA.TENCENT,SHARE_MEDIA.RENREN,SHARE_MEDIA.DOUBAN);
				String neirongtime = neirong +" 提醒时间: "+time;
				String sms = String.format(web_tpl, biaoti,neirongtime);
				if (!"-1".equals(media)&&media != null) {
					String link = "http://calendar.example"+linkString(media);
					String img = "http://calendar.example/images/icon.png";
					Log.i("分享的音乐"+link+"图片"+img);
					UMusic uMusic = new UMusic(link);
					uMusic.setTitle("时间规划师");
					uMusic.setThumb(img);
					mController.setShareContent(sms);
					mController.setShareMedia(uMusic);
				} else {
					Log.i("分享的内容");
					mController.setShareContent(sms);
					mController.setShareMedia(new UMImage(SContactAcitivity.this,
							R.drawable.ic_launcher));
				}
				// Opens the share panel, then registers mSnsPostListener, which reports the result
				// code as a toast.
				mController.openShare(SContactAcitivity.this, false);
				// 在回调时得到返回值。
				mController.registerListener(mSnsPostListener);
			}
		});
		editnum = (EditText) findViewById(R.id.fenxedittext);
	 	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	 	// Keeps the soft keyboard closed when the screen first opens.
	 	imm.hideSoftInputFromWindow(editnum.getWindowToken(), 0);
		addeditnum = (Button) findViewById(R.id.fenxaddbutton);
		sendaddbutton = (Button) findViewById(R.id.sendfenxbutton);
		backshartbutton = (Button) findViewById(R.id.backshartbutton);
		addeditnum.setOnClickListener(this);
		sendaddbutton.setOnClickListener(this);
		backshartbutton.setOnClickListener(this);
		shareinputpasswordtext = (EditText) findViewById(R.id.shareinputpasswordtext);
		sharepasswordbutton = (Button) findViewById(R.id.sharepasswordbutton);
		sharepasswordbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
                    String sharetext = shareinputpasswordtext.getText().toString();
                    // A correct password reveals the same number panel as the "-1" case and closes
                    // the keyboard after the short delay in onFocusChange.
                    if (password.equals(sharetext)) {
                        addaphonenumberview.setVisibility(View.VISIBLE);
                        addaphonenumberpumberview.setVisibility(View.GONE);
                        fengxianganniu.setVisibility(View.VISIBLE);
                        // A wrong password opens showDialog, whose "返回" button closes the whole
                        // screen.
                        onFocusChange(false);
                    } else {
                        showDialog("密码错误");
                    }
                }
            });
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fenxaddbutton:
			String num = editnum.getText().toString();
			// An empty field opens ContactPeopleActivity to pick contacts; the picks come back
			// through linkedlistinfo in onResume.
			if (num.equals("")) {
				Intent contact = new Intent(this, ContactPeopleActivity.class);
				startActivity(contact);
			} else {
				// The length check runs first so a wrong length gets its own message. The regex
				// then rejects anything that is not all digits, such as "1380013800a".
				if (num.length() != 11) {
					Toast.makeText(SContactAcitivity.this, "电话号码必须是11位",
							Toast.LENGTH_LONG).show();
				} else {
					if (num.matches("^[0-9]{11}$")) {
						// The looked-up entry supplies name, isres and isgroup. When its number is
						// null the typed number is not a saved contact, so isshifoushi is set to
						// 1, which sendContact routes into gebierenadd.
						Groupinfos name = biz.contactByNumber(num);
						Groupinfos ginfo = new Groupinfos();
						ginfo.setNumber(num);
						ginfo.setName(name.getName());
						ginfo.setIsres(name.getIsres());
						ginfo.setIsgroup(name.getIsgroup());
						if (name.getNumber() == null) {
							ginfo.setIsshifoushi(1);
						}
						contatlist.add(ginfo);
						// A new adapter is built over the whole list after every add, so the list
						// view shows the new entry.
						SendContat sendcontat = new SendContat(this,
								contatlist);
						sendcontat.notifyDataSetChanged();
						inputlistview.setAdapter(sendcontat);
						editnum.setText("");
					} else {
						Toast.makeText(SContactAcitivity.this, "号码错误",
								Toast.LENGTH_LONG).show();
					}

				}
			}
			break;
		case R.id.sendfenxbutton:
			if (contatlist.size() > 0) {
				Log.i(tag, contatlist.size() + "-------contatlist的长度");
				// Rebuilds websendjson, addPhoneNum and gebierenadd from the current list before
				// anything is uploaded.
				sendContact(contatlist);
				Log.i(tag, websendjson + "-------contatlist的长度"
						+ addPhoneNum);
				if(calendarinfo!=null){
					// A type of 0 uses the UploadFileC constructor with the extra 0 argument, a
					// type of 1 uses the shorter one, and any other value uploads nothing.
					int sendType = calendarinfo.getSpare3();
					// gebierenadd is uploaded only when it holds one or more numbers and both other
					// lists are empty. Otherwise only websendjson and addPhoneNum go out below.
					if(gebierenadd.size()>=1&&websendjson.length()==0&& addPhoneNum.size() == 0){
						JSONArray arry =  sendgebeiren(gebierenadd);
						 // Constant.SMS_IF_SHARE_FAILS is set to true only on the paths that send
						 // numbers unknown to the contact store.
						 Constant.SMS_IF_SHARE_FAILS = true;
						if(sendType==0){
							 uploadc = new UploadFileC(SContactAcitivity.this,
			                             calendarinfo, 0, arry.toString(), gebierenadd);
						}else if(sendType==1){
							 uploadc = new UploadFileC(SContactAcitivity.this,
			                         calendarinfo,arry.toString(), gebierenadd);
						}
					}
					System.out.println(sendType+"hH"+websendjson.length()+"------长度"+addPhoneNum.size()+"--------nierong");
					// Runs independently of the block above: whenever registered or unregistered
					// numbers exist, they go out together in one UploadFileC call.
					if (websendjson.length()>0 || addPhoneNum.size() > 0) {
						if(sendType==0){
							 uploadc = new UploadFileC(SContactAcitivity.this,
			                             calendarinfo, 0, websendjson.toString(), addPhoneNum);
						}else if(sendType==1){
							 uploadc = new UploadFileC(SContactAcitivity.this,
			                         calendarinfo,websendjson.toString(), addPhoneNum);
						}
					}
				}
				Log.i(tag,
						addPhoneNum.toString() + "-----没有注册的"
								+ websendjson.toString() + "-----注册的"+"----");
			} else {
				// With an empty list, the typed text is used directly without the 11-digit check,
				// and it is added to contatlist as a single entry.
				String numbers = editnum.getText().toString();
				if (!"".equals(numbers)) {
					Groupinfos name = biz.contactByNumber(numbers);
					Groupinfos ginfo = new Groupinfos();
					ginfo.setNumber(numbers);
					ginfo.setName(name.getName());
					ginfo.setIsres(name.getIsres());
					ginfo.setIsgroup(name.getIsgroup());
					contatlist.add(ginfo);
					int isweb = calendarinfo.getSpare3();
					// A registered contact with send type 1 sends every number now in contatlist
					// as one JSON array and returns right away.
					if (name.getIsres() == 1&&isweb==1) {
						JSONArray andjson = new JSONArray();
						for (int i = 0; i < contatlist.size(); i++) {
							String number = contatlist.get(i).getNumber();
							System.out.println(number+"添加分享号码");
							andjson.put(number);
						}
						if(calendarinfo!=null){
						uploadc = new UploadFileC(SContactAcitivity.this,
								calendarinfo, andjson.toString());
						}
						return;
					} 
					 // A registered contact with send type 0 goes through sendContact, just like
					 // the non-empty list path.
					 if (name.getIsres() == 1&&isweb == 0) {
						sendContact(contatlist);
						System.out.println(websendjson.toString()+"-----的是"+addPhoneNum);
						uploadc = new UploadFileC(SContactAcitivity.this,
								calendarinfo, 0, websendjson.toString(), addPhoneNum);
						}else{
							JSONArray andjson = new JSONArray();
							andjson.put(numbers);
							 Constant.SMS_IF_SHARE_FAILS = true;
							if(isweb==1){
							if(calendarinfo!=null){
							uploadc = new UploadFileC(SContactAcitivity.this,
									calendarinfo, andjson.toString());
							}
							}else{
							addPhoneNum = new ArrayList<String>();
							addPhoneNum.add(numbers);
							uploadc = new UploadFileC(SContactAcitivity.this,
									calendarinfo, 0, andjson.toString(), addPhoneNum);
							}
					}

				} else {
					Toast.makeText(SContactAcitivity.this, "请输入号码",
							3000).show();
				}
			}
			break;
		case R.id.backshartbutton:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(tag, contatlist.toString() + "-------原来选好的联系人");
		Log.i(tag, linkedlistinfo.toString() + "-------跳转新加的联系人");
		// Adds the entries picked elsewhere that are not already listed, then rebinds the list
		// view to the merged result.
		contatlist = addNumberCompare(contatlist, linkedlistinfo);
		Log.i(tag, contatlist.toString() + "-----------数据");
		SendContat sendcontat = new SendContat(this, contatlist);
		inputlistview.setAdapter(sendcontat);

	}

	// 分享码用户
	private HashMap<String, String> sharecode(String eventid, String user) {
		UserInfo info = biz.gettoken();
		String token = info.getToken();
		ArrayList<String> parm = LoginAcitvity.parameter();
		String eid = URLEncoder.encode(eventid);
		HashMap<String, String> infomap = new HashMap<String, String>();
		infomap.put("token", token);
		infomap.put("device", parm.get(0));
		infomap.put("time", parm.get(1));
		infomap.put("nonce", parm.get(2));
		infomap.put("sign", parm.get(3));
		infomap.put("eventid", eid);
		infomap.put("to_users", user);
		return infomap;
	}
	// 关闭本页面的dialog

	private void showDialog(String name) {
		// "ok" only closes the dialog, while "返回" also closes this screen.
		new AlertDialog.Builder(this).setTitle("提示").setMessage(name)
				.setPositiveButton("ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialoginterface, int i) {
					}
				})
				.setNegativeButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	private void showshare(String name) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(name)
				.setPositiveButton("ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialoginterface, int i) {
						finish();
					}
				}).show();
	}

	private Dialog mroundDialog() {
			m_pDialog = new Dialog(this, R.style.dialog);
			View v = getLayoutInflater().inflate(R.layout.progressdialogs, null);
			m_pDialog.setContentView(v);
			Window dialogWindow = m_pDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			dialogWindow.setAttributes(lp);
			m_pDialog.setCanceledOnTouchOutside(true);
		return m_pDialog;
	}

	private void startTimer() {
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					timer.cancel();

				}
			};
			timer = new Timer();
			timer.schedule(timerTask, 3000, 10);
		}
	}

	// 从选择联系人挑选电话
	public void sendContact(ArrayList<Groupinfos> list) {
		// All three output lists are rebuilt on each call, so results from an earlier call never
		// carry over.
		websendjson = new JSONArray();
		addPhoneNum = new ArrayList<String>();
		gebierenadd = new ArrayList<String>();
		// For example, a hand-typed unknown number X, a registered person A, and a group holding B
		// (registered) and C (not registered) give gebierenadd [X], websendjson [A, B] and
		// addPhoneNum [C]. Numbers are not deduplicated, and null or empty numbers are dropped.
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				int groupid = list.get(i).getIsgroup();
                int isxintiand = list.get(i).getIsshifoushi();

                // The isshifoushi check comes first, so a hand-typed unknown number is never
                // treated as a group or a person.
                if(isxintiand==1){
                    String numbernew = list.get(i).getNumber();
                    gebierenadd.add(numbernew);
                }else if (groupid == 0) {
                    int group_id = list.get(i).getGroup_id();
                    ArrayList<Groupinfos> group = biz.membersOfGroup(group_id);
                    for (int j = 0; j < group.size(); j++) {
                        int isres = group.get(j).getIsres();
                        String number = group.get(j).getNumber();
                        if (isres == 1) {
                            if (number!= null && !"".equals(number)) {
                                websendjson.put(number);
                            }
                        } else {
                            if (number != null && !"".equals(number)) {
                                addPhoneNum.add(number);
                            }
                        }
                    }
                }else {
					int isres = list.get(i).getIsres();
					String number = list.get(i).getNumber();
					if (isres == 1) {
						if (number != null && !"".equals(number)) {
							websendjson.put(number);
						}
					} else {
						if (number != null && !"".equals(number)) {
							addPhoneNum.add(number);
						}
					}
				}
			}
		}
	}

	protected void showShareWindow() {

		// The popup and its listeners are built only once; later calls just show the same window
		// again.
		if (shareWindow == null) {

			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View view = layoutInflater.inflate(R.layout.sharepop, null);

			shareWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			shareWindow.setAnimationStyle(R.style.AnimationPreview);

			view.findViewById(R.id.close_share).setOnClickListener(
					new OnClickListener() {

						public void onClick(View view) {
							shareWindow.dismiss();
						}
					});

			view.findViewById(R.id.share_sina).setOnClickListener(
					new OnClickListener() {

						public void onClick(View view) {

						}
					});

			// Shared by both WeChat buttons; the view id picks whether plain WeChat or Moments
			// gets configured with appID and contentUrl.
			OnClickListener wechatClickListener = new OnClickListener() {

				public void onClick(View view) {

					switch (view.getId()) {
					case R.id.share_webchat: // 微信平台分享
						mController
								.getConfig()
								.supportWXPlatform(SContactAcitivity.this,
										appID, contentUrl)
								.setWXTitle("时间规划师");
						break;
					case R.id.share_wechatmoments:// 微信朋友圈
						mController
								.getConfig()
								.supportWXCirclePlatform(SContactAcitivity.this,
										appID, contentUrl)
								.setCircleTitle("时间规划师");

						break;
					}
				}
			};
			view.findViewById(R.id.share_webchat).setOnClickListener(
					wechatClickListener);
			view.findViewById(R.id.share_wechatmoments).setOnClickListener(
					wechatClickListener);
		}

		shareWindow.setFocusable(true);

		shareWindow.setOutsideTouchable(true);

		// PopupWindow needs a background drawable before touches outside it will close it.
		shareWindow
				.setBackgroundDrawable(new BitmapDrawable());

		// Anchored to the decor view so the popup sits at the bottom of the whole window.
		shareWindow.showAtLocation(SContactAcitivity.this.getWindow()
				.getDecorView(), Gravity.BOTTOM, 0, 0);

	}

	// 主要是抓取 加的联系人跟是人多人的名字
	private void addNumberLists(ArrayList<Groupinfos> zhu,
			LinkedList<Groupinfos> ci) {
		ArrayList<Groupinfos> cis = new ArrayList<Groupinfos>(ci);
		Log.i(tag, zhu.size() + "主的个数" + "---" + ci.size() + "------传过来的长度");
		int zhusize = zhu.size();
		int cissize = cis.size();
		if (zhu.size() > 0) {
			for (int i1 = 0; i1 < zhusize; i1++) {
				String number = zhu.get(i1).getNumber();
				String name = zhu.get(i1).getName();
				if (number != null) {
					if (cissize > 0) {
						for (int j = 0; j < cissize; j++) {
							String cinum = cis.get(j).getNumber();
							int groupid = cis.get(j).getIsgroup();
							String gername = cis.get(j).getName();
							if (groupid == 0) {
								String groupname = cis.get(j).getName();
								Log.i(tag, groupname + "--------组名");
								if (!name.equals(groupname)) {
									Boolean lean = cycleData(zhu, groupname, 0);
									if (!lean) {
										Groupinfos infos = cis.get(j);
										zhu.add(infos);
									}
								}
							} else {
								if (!number.equals(cinum)) {
									Log.i(tag, gername + "--------个人名字");
									Boolean lean = cycleData(zhu, cinum, -1);
									if (!lean) {
										Groupinfos infos = cis.get(j);
										zhu.add(infos);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private Boolean cycleData(ArrayList<Groupinfos> data, String cstr, int lx) {
		Boolean isboolean = false;
		String number, name;
		for (int i = 0; i < data.size(); i++) {
			if (lx == 0) {
				name = data.get(i).getName();
				if (cstr.equals(name)) {
					isboolean = true;
					return isboolean;
				}
			} else {
				number = data.get(i).getNumber();
				if (cstr.equals(number)) {
					isboolean = true;
					return isboolean;
				}
			}

		}
		return isboolean;
	}

	/**
	 * Returns true on the first zhu entry whose name (isrese == 0) or number (any other isrese)
	 * equals zishu; zishu must not be null.
	 */
	private Boolean compareBo(String zishu, ArrayList<Groupinfos> zhu,
			int isrese) {
		Boolean isboolean = false;
		for (int j = 0; j < zhu.size(); j++) {
			if (isrese == 0) {
				String name = zhu.get(j).getName();
				if (zishu.equals(name)) {
					isboolean = true;
					return isboolean;
				}
			} else {
				String number = zhu.get(j).getNumber();
				if (zishu.equals(number)) {
					isboolean = true;
					return isboolean;
				}
			}
		}
		return isboolean;
	}

	/**
	 * Appends each entry of ci that zhu lacks. Groups (isgroup == 0) are matched by name and
	 * people by number. Added entries are visible to later checks, so duplicates inside ci are
	 * also skipped. For example, zhu [13800000001] and ci [13800000001, group "Family"] adds only
	 * "Family".
	 */
	private ArrayList<Groupinfos> addNumberCompare(ArrayList<Groupinfos> zhu,
			LinkedList<Groupinfos> ci) {
		ArrayList<Groupinfos> cis = new ArrayList<Groupinfos>(ci);
		int zhusize = zhu.size();
		int cissize = cis.size();
		// An empty zhu is replaced by a plain copy of ci, so no duplicate check runs in that case.
		if (zhusize > 0) {
			for (int i = 0; i < cissize; i++) {
				int groupid = cis.get(i).getIsgroup();
				if (groupid == 0) {
					String groupname = cis.get(i).getName();
					iscom = compareBo(groupname, zhu, 0);

				} else {
					String number = cis.get(i).getNumber();
					iscom = compareBo(number, zhu, -1);
				}
				if (!iscom) {
					Groupinfos info = cis.get(i);
					zhu.add(info);
				}

			}
			return zhu;

		} else {
			zhu = cis;
			return zhu;

		}
	}

	// 添加微信平台
	private void addWXPlatform() {
		// Each call fetches the service for the "com.umeng.share" descriptor and registers WeChat
		// and Moments with the same appID and contentUrl.
		this.mController = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);
		mController.getConfig().supportWXPlatform(this, appID, contentUrl)
				.setWXTitle("来自时间规划师");
		mController.getConfig()
				.supportWXCirclePlatform(this, appID, contentUrl)
				.setCircleTitle("来自时间规划师");
	}


	private String initSms() {
		SharedPreferences userInfo = getSharedPreferences("textshared",MODE_PRIVATE);
		String text = userInfo.getString("textsms", web_tpl);
		System.out.println(text + "-----内容");

		return text;

	}

	// 发送短信
	private void sendPerson(String phone, String title, int id) {
		Toast.makeText(SContactAcitivity.this, "未注册时间规划师已发送短信通知", Toast.LENGTH_LONG)
				.show();
		String smsconte = initSms();
		String sms = String.format(smsconte, title, id);
		Log.i(tag, sms);
		smsManager = SmsManager.getDefault();
		ArrayList<String> texts = smsManager.divideMessage(sms);
		try {
			smsManager.sendMultipartTextMessage(phone, null, texts, null, null);
		} catch (Exception e) {

		}
	}

	// 微信分享回调
	SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			// A status code of 200 counts as success; any other code is shown to the user in the
			// failure toast.
			if (stCode == 200) {
				Toast.makeText(SContactAcitivity.this, "分享成功", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(SContactAcitivity.this,
						"分享失败 : error code : " + stCode, Toast.LENGTH_SHORT)
						.show();
			}
		}

	};

	@Override
	public void finishActivity(int requestCode) {
		super.finishActivity(requestCode);
	}


	@Override
	public void finish() {
		super.finish();

	}

	/**
	 * The 100 ms delay lets the panel visibility change settle before the keyboard is toggled.
	 * true forces the keyboard open; false hides it from the password field's window.
	 */
	private void onFocusChange(boolean hasFocus) {
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					// 显示输入法
					imm.toggleSoftInput(0,
							InputMethodManager.SHOW_FORCED);
				} else {
					imm.hideSoftInputFromWindow(
							shareinputpasswordtext.getWindowToken(), 0);
				}
			}
		}, 100);
	}
	/**
	 * Copies the numbers into a JSON array in list order, so they can be uploaded in the same
	 * string form as websendjson.
	 */
	private JSONArray sendgebeiren(ArrayList<String> sendstr){
		JSONArray newjsonArraylist = new JSONArray();
		 for(int i=0;i<sendstr.size();i++){
			 newjsonArraylist.put(sendstr.get(i));
		 }
		return newjsonArraylist;
	}
	private JSONArray ceshu(){
		JSONArray json = new JSONArray();
		json.put("10000000001");
		json.put("12345678905");
		return json;
	}
  //解析链接
  private String linkString(String link){
			String link_ = null;
	        JSONArray jsonArray;
			try{
				String objectstr=null;
	            jsonArray = new JSONArray(link);
	            Log.i(jsonArray.toString());
	            for (int i = 0; i < jsonArray.length(); i++) {
	                objectstr = jsonArray.getString(i);
	            }
	            JSONObject obact = null;
	            obact = new JSONObject(objectstr);
	            link_ = obact.getString("link");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return link_;
	}
}
