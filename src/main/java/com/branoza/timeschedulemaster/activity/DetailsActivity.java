/*
 * Shows one schedule entry that arrives as a serialized CalendarInfo: its title, formatted date,
 * time and weekday, description, icon and attached audio. The user can unlock it with a password,
 * edit it, save it or play its audio. onCreate binds views in controls(), then checkType uses the
 * typeinbox extra (1, 2 or 3) to pick the password mode and the media text and link, and
 * stringSplit formats the time. Playback goes through playMShow, which either plays a local path
 * at once or downloads the file on a worker thread through startPlay and downLoadFile and then
 * starts initPlayBeepSound on the UI thread. The player field, playClicks and the completion
 * listener share that play state. Saving to the server goes either through an async GET in
 * savebendi or through a MyRunnables thread whose reply arrives on shareSaveHandler; both first
 * open the progress dialog from mroundDialog and later close it through m_pDialog.
 */
package com.branoza.timeschedulemaster.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.R;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.TimeInfo.ClockInfo;
import com.branoza.timeschedulemaster.base.BaseActivity;
import com.branoza.timeschedulemaster.base.HttpUtils;
import com.branoza.timeschedulemaster.utils.MyRunnables;
import com.branoza.timeschedulemaster.utils.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Detail screen whose visible controls and Back target depend on typeinbox: 3 goes back to
 * InboxActivity with sendbox 2, 1 goes back with sendbox 1, and any other value only finishes.
 */
public class DetailsActivity extends BaseActivity {
	 /**
	  * Extra key used both to read the entry in onCreate and to hand it to EditActivity, so both
	  * screens must use the same key.
	  */
	 public static final String SER_KEY = "com.tutor.objecttran.ser";// com.tutor.objecttran.ser
	 CalendarInfo calendarinfo;//创建创建自定义对象
	 Intent intent;//传过来的intent
	 BizTimeSchedule biz;//这个是来接收数据库的 创建的东西
	 String title;//得到传过来的title
	 /**
	  * Entry id, read from calendarinfo just before a save request and sent as the "id" parameter.
	  * In myclick a local variable of the same name hides it.
	  */
	 int id;
	 private Context mContext;
	 String alarmtimes;//得到传过来的时间
	 String creatime;//得到创建的时候的时间
	 int color;//得到传过来的颜色
	 String icon;//得到传过来的图标
	 long longtime = 0;//得到长时间
	 String alarmclockcalendar;//设置闹钟时间
	 String alarmclockremind;//闹钟提醒时间
	 TextView xinqitextview;//星期
	 TextView xiaoshitextview;//小时分钟
	 TextView niantextview;//日历
	 TextView textplaynam;//音乐路劲名字
	 TextView titiledetas;
	 TextView contentviews;
	 ImageView imageviewbg;
	 ImageView playdetailebutton;
	 GifView playaddgifview;
	 LinearLayout passwordview;
	 LinearLayout passwordisview;
	 LinearLayout playmp3linearlayout;
	 Button passwordbutton;
	 Button editbutton;
	 EditText buttoneditview;
	 String file;//音频文件路径
	 int from_ids;
	 /**
	  * Milliseconds subtracted from the event time in saveSqlite to get the reminder trigger. It
	  * starts at 0, so unless changed the reminder falls on the event time itself.
	  */
	 long reminderLead = 0;
	 /**
	  * Read from spare3 in mode 2. 0 means the audio path in spare6 is played as is; 1 means the
	  * link from the media JSON is downloaded from the server first.
	  */
	 int sqltype;//判断上传还是保存本地 是云端上传还是本地上传
	 /**
	  * Mode chosen by the caller: checkType logs 1 as inbox, 2 as calendar and 3 as outbox, and
	  * each value gets its own password and media handling.
	  */
	 int typeinbox = 0 ;//判断发件箱和收件箱和日历•
	 String medstring = null;
	 String text = null;
	 /**
	  * Set to true in mode 1. The editbutton branch of myclick only opens EditActivity while this
	  * is false, so in that mode the button does nothing.
	  */
	 boolean isclick = false;//单击编辑返回
	 private static final float BEEP_VOLUME = 0.5f;
	 String password;//获取密码
	 String filename;//获取文件名。。
	 /**
	  * Audio location. In mode 2 with sqltype 0 it is a local path; otherwise it is a
	  * server-relative path whose first three segments name the download folder.
	  */
	 String link = null;//music路名
	 int  playmunci = 0;
	 int  playClicks = 0;
	 String push_type = "";
	 /**
	  * Holds the dialog most recently built by mroundDialog. Both save replies dismiss it, so
	  * mroundDialog must run before a request is sent.
	  */
	 Dialog m_pDialog;//dialog
	 Dialog help_dlg;
	 String desc;//获取内容
	 String[] wenjian;
	 String mid;
	 Button bianjineirong;//编辑内容
	 Button baocunbendi;//保存的时候本地数据库
	 LinearLayout editbuttonlayout;//编辑观图
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.detailslist);
	  intent = getIntent();
	  mContext = this;
      controls();
      
	  biz = new BizTimeSchedule(this);
	 
	  // getInt returns 0 when the key is missing, and then checkType matches no case and the
	  // password and media fields stay unset.
	  typeinbox = intent.getExtras().getInt("typeinbox");
	
	
	  calendarinfo = (CalendarInfo) getIntent().getSerializableExtra(SER_KEY);
	  Log.i("DetailsActivity", calendarinfo.toString());
	 
	  // Must run after controls(), because checkType changes visibility and clickability of views
	  // that controls() looks up.
	  checkType(typeinbox);//设定显示什么界面
	  title = calendarinfo.getTitle();
	  alarmtimes = calendarinfo.getCalendar_time();
	  desc= calendarinfo.getDesc();
	  titiledetas.setText(title);
	
	  Log.i("DetailsActivity", alarmtimes+"-------查看传过来的时间");
	  // Splits the stored time into a display date and an hour:minute string. The weekday is
	  // worked out from that formatted date, not from the raw string.
	  String[] yearsr = stringSplit(alarmtimes);
	  niantextview.setText(yearsr[0]);
	  xiaoshitextview.setText(yearsr[1]);
	  xinqitextview.setText(Utils.getDateWeek(yearsr[0]));
	  // "-1" is the stored marker for an empty description, so it is shown as blank text.
	  if(desc.equals("-1")){
		  desc = "";
	  }
	  contentviews.setText(desc);
	  icon = calendarinfo.getIcon();
	  color = calendarinfo.getColor();
	  // The icon name and color together pick the drawable used as the header background.
	  int resource = Utils.findxPictures(icon, color, 0);
	  imageviewbg.setBackgroundResource(resource);

	 }
	
	 /**
	  * Looks up every view and attaches the click listeners. onCreate calls it before checkType
	  * and before any field is read from calendarinfo.
	  */
	 private void controls(){
		 
		 editbuttonlayout = (LinearLayout) findViewById(R.id.editbuttonlayout);
		 bianjineirong = (Button) findViewById(R.id.bianjineirong);
		 baocunbendi =(Button) findViewById(R.id.baocunbendi);
		 baocunbendi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.i("DetailsActivity", id+"-------保存到本地id");
				// The id is taken from the entry at click time, so the request always carries the
				// id of the entry on screen.
				id = calendarinfo.getId();
				savebendi(id+"");
			}
		});
		 bianjineirong.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens EditActivity with typeinbox 1 and closes this screen right away; unlike
				// editbutton in myclick, it does not wait for a result.
				Intent editintent = new Intent(DetailsActivity.this,EditActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable(SER_KEY, calendarinfo);
				editintent.putExtras(mBundle);
				editintent.putExtra("typeinbox", 1);
				startActivity(editintent);
				finish();
				
				
			}
		});
		 passwordview = (LinearLayout) findViewById(R.id.passwordview);
		 playmp3linearlayout = (LinearLayout) findViewById(R.id.playmp3linearlayoutchakanpalay);
		 passwordisview = (LinearLayout) findViewById(R.id.passwordisview);
		 titiledetas = (TextView) findViewById(R.id.titiledetas);
		 titiledetas.setMovementMethod(ScrollingMovementMethod.getInstance());
		 textplaynam = (TextView) findViewById(R.id.textplaynam);
		 contentviews = (TextView) findViewById(R.id.contentviews);
		 niantextview = (TextView) findViewById(R.id.niantextview);
		 xinqitextview = (TextView) findViewById(R.id.xinqitextview);
		 xiaoshitextview = (TextView) findViewById(R.id.xiaoshitextview);
		 contentviews.setMovementMethod(ScrollingMovementMethod.getInstance());
		 imageviewbg = (ImageView) findViewById(R.id.imageviewbg);
		 playdetailebutton = (ImageView) findViewById(R.id.playdetailebutton);
		 playaddgifview = (GifView) findViewById(R.id.playaddgifview);//另外的view
		 passwordbutton = (Button) findViewById(R.id.passwordbutton);
		 buttoneditview  = (EditText) findViewById(R.id.buttoneditview);//编辑密码
		 editbutton  = (Button) findViewById(R.id.editbutton);//编辑按钮
		 passwordbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The typed text must equal the stored password exactly. When password is null the
				// comparison is always false, so no input unlocks the entry.
				String pass = buttoneditview.getText().toString();
				
				if(pass.equals(password)){
					
					// On a match the lock panel is hidden and the content and edit button are
					// shown, and onFocusChange(false) hides the soft keyboard.
					passwordview.setVisibility(View.GONE);
					passwordisview.setVisibility(View.VISIBLE);
					editbutton.setVisibility(View.VISIBLE);
					//收起软键盘
					onFocusChange(false);
					
				}else{
					// A dialog needs a live window, so it is skipped once finish() has been
					// called; the "返回" button of this dialog closes the screen.
					if(!isFinishing()){
						xshowDialog("密码错误");
					}
				}
				
				
			}
		});
		 
		 playmp3linearlayout.setOnClickListener(new OnClickListener() {
			  //音乐播报
			@Override
			public void onClick(View arg0) {
				// Counts clicks since the last completion. Only the value 1 creates a new player
				// in initPlayBeepSound; later clicks go to replayMedia. The completion listener, or
				// a failed load, resets the count to 0.
				playClicks ++;
				playMShow();
			}
		});
	 }
	
	 /**
	  * Handles the Back button and editbutton by view id. The local id below is the clicked view's
	  * id, not the entry id field.
	  */
	 public void myclick(View v){
	  int id = v.getId();

	  // 这里只需要这个页面固定死按钮对应的id就可以了，不需要判断测试listview的position
	  if (id == R.id.addbacdetakbutton) {// 点击触发 
	   // 执行的操作
	   
	
	   if(typeinbox ==3){
	    Intent intent = new Intent(DetailsActivity.this,InboxActivity.class);
	    intent.putExtra("sendbox", 2);
	    startActivity(intent);
	    finish();
	   }else if(typeinbox ==1){
	    Intent intent = new Intent(DetailsActivity.this,InboxActivity.class);
	    intent.putExtra("sendbox", 1);
	    startActivity(intent);
	    finish();
	   }else{
	    finish();
	   }
	  }else if(id == R.id.editbutton){
		 
	   if(!isclick){
		   //编辑跳转页面
		   Log.i("DetailsActivity", id+"-------点击编辑时用到的id");
		       Intent editintent = new Intent(DetailsActivity.this,EditActivity.class);
		       Bundle mBundle = new Bundle();
		       mBundle.putSerializable(SER_KEY, calendarinfo);
		       editintent.putExtras(mBundle);
		       // Only modes 2 and 3 pass their typeinbox on; any other mode sends no typeinbox
		       // extra. The request code 0 is matched in onActivityResult.
		       if(typeinbox == 2){
		    	   editintent.putExtra("typeinbox", 2);
		       }else if(typeinbox == 3){
		    	   
		    	   editintent.putExtra("typeinbox", 3);
		       }
		     
		       
		       startActivityForResult(editintent,0);
		      
	   }
	  }
	 }
	 /**
	  * Starts audio playback for the current entry. The caf check uses the extension of text, the
	  * display name from the media JSON, not of link: for example "voice.caf" gives "caf", so a
	  * toast appears and nothing plays.
	  */
	 private void playMShow(){
		 Log.i("DetailsActivity", "音乐路劲----"+link);
		 String extension =	 fileExtension(text);
		 if("caf".equals(extension)){
			 Toast.makeText(this, "不支持caf格式",3000).show();
		 }else{
		 
		
		 // The play icon is swapped for the animated gif before loading starts. It is swapped back
		 // by the completion listener, by a failed load, or by the missing-file path in startPlay.
		 playdetailebutton.setVisibility(View.GONE);
		 playaddgifview.setVisibility(View.VISIBLE);
		 playaddgifview.setGifImage(R.drawable.bofangyinyye);   // gif图片
		 playaddgifview.showAnimation();
		 // A local recording (mode 2, sqltype 0) is handed straight to the player. A server
		 // recording in mode 2, and any recording in modes 1 and 3, is downloaded first through
		 // startPlay.
		 if(typeinbox == 2){
			   if(sqltype == 0){//判断是云端上传还是本地
			   
			    if(link!=null&&!"".equals(link)){
			    
			     
			     initPlayBeepSound(link,playClicks);
			    
			    }
			    //本地
			    
			   }else if(sqltype == 1){
			    // Full download address built from the server base and the relative link;
			    // linkFolder turns the same link into the local subfolder under external storage.
			    String path = "http://calendar.example" + link;
			    String file = linkFolder(link);
			    Log.i("DetailsActivity", path+"！！！！！音乐路劲"+"保存目录---"+file);
			   
			        startPlay(path,file);
			   }
			  } else {
			   if(link!=null&&!"".equals(link)){
			    String path = "http://calendar.example" + link;
			    String file = linkFolder(link);
			    Log.i("DetailsActivity", path+"！！！！！音乐路劲"+"保存目录---"+file);
			    
			        startPlay(path,file);
			  
			   }
			  }
		 }
	  }

	 /**
	  * Confirmation dialog whose OK closes the screen; used after a save succeeds.
	  */
	 private void showDialog(String name) {
	  	
	  //居中恢复主界面
	   new AlertDialog.Builder(DetailsActivity.this)
	     .setTitle("提示")
	     .setMessage(name)
	     .setPositiveButton("ok",
	       new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialoginterface, int i) {
	         finish();
	        }
	       }).create().show();
	   }
	    /**
	     * Message dialog whose OK only dismisses it and whose "返回" closes the screen.
	     */
	    private void xshowDialog(String name){
	     new AlertDialog.Builder(DetailsActivity.this).setTitle("提示")
	       .setMessage(name)
	       .setPositiveButton("ok", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialoginterface, int i) {
	        }
	       }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
	     @Override
	     public void onClick(DialogInterface dialog, int which) {
	      finish();
	      
	     }
	    }).show();
	    }
	    /**
	     * Parses a string shaped like "a,key:name,key:file" into [name, file]; for example
	     * "x,n:song,f:a.mp3" gives ["song", "a.mp3"]. The input "-1" gives two nulls.
	     */
	    private String[] mediastring(String mt){
	    
	     String[] namemedia = new String[2];
	     if(!mt.equals("-1")){
	    
	      String[] names = mt.split(",");
	      String mstr = names[1];
	      String istr = names[2];
	      String[] namestr = mstr.split(":");
	      String[] namefile = istr.split(":");
	      String name = namestr[1];//名字
	      namemedia[0] = name;
	      namemedia[1] = namefile[1];
	     }
	     
	     return namemedia;
	    }
	   
	    @Override
	    protected void onDestroy() {
	     // The player is stopped and released only while it is still playing. A finished player
	     // has already been released and its field cleared by the completion listener.
	     if(player != null){
	     // 停止媒体播放器。即使继续调用start，它也不会再回复播放了。
	     if(player.isPlaying()){
	     player.stop();
	     // 释放媒体对象。
	     player.release();
	     player = null;
	     }
	     }
	      super.onDestroy();
	    }
	  
	    @Override
	    protected void onPause() {
	     super.onPause();
	    }
	    
	    /**
	     * Builds a full-screen dialog anchored at the top left and sized to the display. Its edit
	     * button opens EditActivity in mode 1, its save button sends the share-save request, and a
	     * tap on the background closes it.
	     */
	    private void helpview(){
	     //获取屏幕宽和高
	     WindowManager windowManager = getWindowManager();
	        Display display = windowManager.getDefaultDisplay();
	        int Width = display.getWidth();
	        int Height = display.getHeight();
	      
	        help_dlg = new Dialog(this,R.style.dialog);
	        View help_view = getLayoutInflater().inflate(R.layout.savebgview, null);
	        help_dlg.setContentView(help_view);
	        Window dialogWindow = help_dlg.getWindow();
	        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);//方向
	        lp.x = 0; // 新位置X坐标
	        lp.y = 0; // 新位置Y坐标
	        lp.width = Width; // 宽度
	        lp.height = Height; // 高度
	        
	        dialogWindow.setAttributes(lp);
	        help_dlg.setCanceledOnTouchOutside(true);
	        help_dlg.show();
	        Button bianji = (Button) help_view.findViewById(R.id.xuanzbianji);
	        bianji.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.i("DetailsActivity", "点击编辑");
					 Intent editintent = new Intent(DetailsActivity.this,EditActivity.class);
				       Bundle mBundle = new Bundle();
				       mBundle.putSerializable(SER_KEY, calendarinfo);
				       editintent.putExtras(mBundle);
				       
				       editintent.putExtra("typeinbox", 1);
				       startActivity(editintent);
				       finish();
				}
			});
	        Button baocun = (Button) help_view.findViewById(R.id.xuanzbaocun);
	        baocun.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					 // The save runs on a background thread through MyRunnables type 14, and the
					 // reply comes back on shareSaveHandler.
					 mroundDialog().show();//启动dialog
					Log.i("DetailsActivity", id+"-------保存到本地id");
			     	   id = calendarinfo.getId();
			     	  // Same request parameters as savebendi, but sent on a background thread by
			     	  // MyRunnables instead of through HttpUtils.
			     	  HashMap<String, String> hash = sharesave(id+"");
			     	   
			     	          MyRunnables myhas = MyRunnables.newInstance();
			     	          myhas.setType(14);
			     	          myhas.setHashdata(hash);
			     	          myhas.setHandler(shareSaveHandler);
			     	          Thread myhase = new Thread(myhas);
			     	           myhase.start();//启动保存
			     	          help_dlg.dismiss();
				}
			});
	        help_view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					help_dlg.dismiss();
				}
			});
	        
	    }
	    /**
	     * Receives the result of the MyRunnables save. Only messages with arg1 14 are handled, and
	     * msg.obj must be a JSON string with an integer "status".
	     */
	    Handler shareSaveHandler = new Handler(){
	     @Override
	     public void handleMessage(Message msg){
	      if(msg.arg1 == 14){
	       String msginfo = (String) msg.obj;
	       JSONTokener tokener = new JSONTokener(msginfo);
	       try {
	        JSONObject jsonobject = (JSONObject) tokener.nextValue();
	        // If status is not an Integer the cast throws; that exception, like a JSON parse
	        // error, is caught below and only printed.
	        int status = (Integer) jsonobject.get("status");
	        // Status 0 closes the progress dialog and shows the success dialog, whose OK closes
	        // the screen. Status -1 is only logged.
	        if(status == 0){
	         m_pDialog.dismiss();
	         if(!isFinishing()){
	          showDialog("保存成功");
	         }
	       
	        
	         Log.i(TAG, msginfo+"-----");
	        }
	        else if(status == -1){
	         Log.i(TAG, msginfo+"-----");
	        }
	       } catch (Exception e) {
	        e.printStackTrace();
	       }
	       
	      }
	     }
	    };
	    
	    
	    /**
	     * Builds the signed request map. The first four items of LoginAcitvity.parameter() become
	     * device, time, nonce and sign, in that order, followed by the stored token and the entry
	     * id.
	     */
	    public HashMap<String, String> sharesave(String id){
	     ArrayList<String> parm = LoginAcitvity.parameter();//参数信息
	    
	     String token = biz.gettoken().getToken();
	     // Only whether a token exists is logged, never its value.
	     Log.i(TAG, "token-----"+(token != null ? "***" : "null"));
	   
	     HashMap<String, String> hasp = new HashMap<String, String>();
	     hasp.put("device", parm.get(0));
	     hasp.put("time", parm.get(1));
	     hasp.put("nonce", parm.get(2));
	     hasp.put("sign", parm.get(3));
	     hasp.put("token", token);
	     hasp.put("id", id);
	     return hasp;
	    }
	    /**
	     * Sends the accept request as an asynchronous GET after showing the progress dialog. Both
	     * callbacks close that dialog. Success with status 0 shows the dialog that closes the
	     * screen; a failure shows a network error dialog that leaves the screen open.
	     */
	    private void savebendi(String id){
	     Log.i(TAG, "----http://calendar.example/eventshare/accept");
	     mroundDialog().show();//启动dialog
	     ArrayList<String> parm = LoginAcitvity.parameter();//参数信息
	     
	     String token = biz.gettoken().getToken();
	     RequestParams params = new RequestParams();
	     params.add("device", parm.get(0));
	     params.add("time", parm.get(1));
	     params.add("nonce", parm.get(2));
	     params.add("sign", parm.get(3));
	     params.add("token", token);
	     params.add("id", id);
	    
	     Log.i(TAG, "保存本地需要的东西--id="+id);
	     HttpUtils.get("http://calendar.example/eventshare/accept", params, new JsonHttpResponseHandler(){
	      @Override
	      public void onSuccess(int statusCode, JSONObject response) {
	        super.onSuccess(statusCode, response);
	        Log.i("Tag", "保存到本地-----"+response.toString());
	        m_pDialog.dismiss();
	        try {
	         int status = response.getInt("status");
	         
	         if(status == 0){
	          if(!isFinishing()){
	           showDialog("保存成功");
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
	        Log.i(TAG, String.valueOf(errorResponse)+"=========");
	        if(!isFinishing()){
	         // finishOnOk is false, so the user stays on this screen and can try again.
	         xshowDialog("网络异常!请检查网络", false);
	        }
	        
	       }

	     });
	    }
	
       
	    /**
	     * Downloads fileUrl into <external storage>/<name>/<fileName> and returns that full path.
	     * It returns "" when storage is not mounted, when the target would land outside the
	     * storage root, or when an IOException occurs.
	     */
	    public static String downLoadFile(String fileUrl,String fileName,String name) { 
	    	 Log.i("音乐路径", fileUrl+"路径"+fileName+"路径名字"+name);
	      
	        String fileDir = "";  
	        try {
		            if(Environment.getExternalStorageState().equals(  
		                    Environment.MEDIA_MOUNTED)) {  
		      
		                String sdpath=Environment.getExternalStorageDirectory()+"/";  
		                String mSavePath = sdpath+name; 
		                // Refuses targets whose canonical path leaves the storage root, for
		                // example a name or file name with ".." segments that climb above it.
		                if (!isInsideDir(new File(sdpath), new File(mSavePath, fileName))) {
		                    return fileDir;
		                }

		                URL url = new URL(fileUrl);  
		                HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
		                conn.connect();  
		                int fileSize = conn.getContentLength();  
		                InputStream is = conn.getInputStream();  
		                File file = new File(mSavePath);  
		                // mkdirs creates every missing folder of the subpath, such as all three
		                // segments produced by linkFolder.
		                if (!file.exists()){  
		                    file.mkdirs();  
		                }  
		                File apkFile = new File(mSavePath, fileName);  
		                FileOutputStream fos = new FileOutputStream(apkFile);  
		                byte[] buf = new byte[1024];  
		                int numread = 0;
				// Copies in 1 KB chunks until read reports no more bytes.
				while ((numread = is.read(buf)) > 0) {
					fos.write(buf, 0, numread);
				}
		                	// The path is set only after the whole body has been written, so a
		                	// failure partway through still returns "".
		                	fileDir = mSavePath+"/"+ fileName;  
		                	fos.close();  
		                	is.close();  
		            }  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	        }
	    
	        return fileDir;  
	    }
	    
	    /**
	     * Compares canonical paths, which resolve "." and ".." segments. Adding a trailing
	     * separator to the base keeps a sibling such as "/mnt/sdcard2/x" from matching base
	     * "/mnt/sdcard": the prefix "/mnt/sdcard/" does not match, so the result is false.
	     */
	    private static boolean isInsideDir(File baseDir, File target) throws IOException {
	        String basePath = baseDir.getCanonicalPath();
	        String targetPath = target.getCanonicalPath();
	        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
	    }
	    
	     /**
	      * Network access runs on a new thread because Android forbids it on the main thread;
	      * every UI change after the download is posted back with runOnUiThread.
	      */
	     public void startPlay(final String fileUrl,final String filename){
	     
	       new Thread(new Runnable() {    
	            @Override  
	            public void run() {    
	                // Downloads into a folder named by linkFolder(link), keeping the last URL
	                // segment as the file name. downLoadFile returns "" on any failure, and an
	                // empty path fails the exists() check below, so the user sees the "no music
	                // file" toast.
	                final String fileName = downLoadFile(fileUrl,fileUrl.substring(fileUrl.lastIndexOf("/") + 1),filename);  
	                 Log.i("DetailsActivity", "fileName = -----"+fileName);  
	                // An empty path names no file, so exists() is false and the missing-file
	                // branch runs.
	                File file = new File(fileName);  
	                if(!file.exists()){  
	                	// Toast只能在主线程中显示
	                	runOnUiThread(new Runnable() {
	                		@Override
	                		public void run() {
	                			Toast.makeText(DetailsActivity.this, "没有音乐文件！", Toast.LENGTH_SHORT).show();
	                			// The click count goes back to 0 and the play button returns, so the
	                			// next click tries again.
	                			playClicks = 0;
	                			playaddgifview.setVisibility(View.GONE);
	                			playdetailebutton.setVisibility(View.VISIBLE);
	                		}
	                	});
	                }else{
	            	// The MediaPlayer is created and started on the UI thread, and not at all once
	            	// the screen is closing.
	            	runOnUiThread(new Runnable() {
	            		@Override
	            		public void run() {
	            			if(!isFinishing()){
	            				initPlayBeepSound(fileName,playClicks);
	            			}
	            		}
	            	});
	            	
	               
	                }
	            }    
	        }).start(); 
	    }  
	   
	     
	     /**
	      * Turns a link such as "/media/user/voice/a.mp3" into "media/user/voice/": after the
	      * split, element 0 is the empty text before the leading slash, and elements 1 to 3 are
	      * kept. The link needs at least three segments after that slash. A null link gives null.
	      */
	     private String linkFolder(String name){
	      String fname = null;
	      if(name!=null){
	       String[] files= name.split("/");
	       int length = files.length;
	       fname = files[1] + "/" + files[2] + "/" + files[3] + "/";
	       
	      }
	      return fname;
	     }
	     /**
	      * Returns the text after the last dot. With no dot, lastIndexOf gives -1 and the whole
	      * name comes back; null gives "".
	      */
	     private String fileExtension(String fileName){
	    	 String name = "";
	    	 if(fileName!=null){
	    		name =	fileName.substring(fileName.lastIndexOf(".")+1);
	    	 }
	    		 
	    	 return name;
	     }
	    
	 
	 /**
	  * Builds a new centered progress dialog on each call and replaces m_pDialog with it; a touch
	  * outside the dialog cancels it.
	  */
	 private Dialog mroundDialog(){
	  
	  m_pDialog = new Dialog(DetailsActivity.this,R.style.dialog);// 用style打开dialog
	     LayoutInflater inflater = getLayoutInflater();
	      View v = inflater.inflate(R.layout.progressdialogs, null);
	      m_pDialog.setContentView(v);
	      Window dialogWindow = m_pDialog.getWindow();
	      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	      dialogWindow.setGravity(Gravity.CENTER);// 居中
	      dialogWindow.setAttributes(lp);
	      m_pDialog.setCanceledOnTouchOutside(true);
	      return m_pDialog;

	 }
	  /**
	   * Fills password, text, link and sqltype for the given mode and sets the matching password
	   * layout. In modes 1 and 3, and in mode 2 with sqltype 1, the media JSON array is read; when
	   * text ends up null or empty the audio row shows "无音频" and stops taking clicks.
	   */
	  private void checkType(int type) {
	   switch (type) {
	   case 1:
	    Log.i(TAG, "收件箱");
	    medstring  = calendarinfo.getMedia();
	    password = calendarinfo.getPassword();
	    passwordtype(1);//设置密码界面
	     editbutton.setBackgroundResource(R.drawable.kuozhan);
	    
	   isclick = true;
	    if(medstring!=null){
	     
	     Log.i(TAG, medstring+"----");
	     JSONArray mediaArray;
	     try {
	      mediaArray = new JSONArray(medstring);
	    
	      // Each element overwrites text and link, so only the last media item is kept.
	      for(int i=0;i<mediaArray.length();i++){
	       JSONObject obj = (JSONObject) mediaArray.get(i);
	       text = obj.getString("text");
	       link = obj.getString("link");
	       playmunci=1;
	       Log.i(TAG, title+"----------title");
	      }
	      
	     } catch (JSONException e) {
	      e.printStackTrace();
	     }
	     
	     // text stays null when the JSON could not be parsed or the array was empty.
	     if(text == null){

	      textplaynam.setText("无音频");
	      playmp3linearlayout.setClickable(false);
	     }else if(text.equals("")){
	      textplaynam.setText("无音频");
	      playmp3linearlayout.setClickable(false);
	     }else{
	    
	      textplaynam.setText(text);
	     }
	    }
	  
	    break;

	   case 2:
	    Log.i(TAG, "日历");
	    password = calendarinfo.getPassword();
	    passwordtype(2);//设置密码界面
	    // Decides below whether the audio is a local file (0) or media JSON from the server (1).
	    sqltype = calendarinfo.getSpare3();
	    if(sqltype == 0){
	     
	     file = calendarinfo.getSpare6();
	     filename = calendarinfo.getSpare5();
	     
	     // A local recording is shown under its stored name from spare5, and its path from spare6
	     // becomes link for playMShow.
	     if(file!=null && !"".equals(file)){
	      textplaynam.setText(filename);
	     
	      playmunci = 2;
	      link = file;
	     }else{
	      textplaynam.setText("无音频");
	      playmp3linearlayout.setClickable(false);
	     }
	    
	    }else if(sqltype == 1){
	     medstring  = calendarinfo.getMedia();
	     if(medstring!=null){
	     
	      JSONArray mediaArray;
	      try {
	       mediaArray = new JSONArray(medstring);
	       for(int i=0;i<mediaArray.length();i++){
	        JSONObject obj = (JSONObject) mediaArray.get(i);
	        text = (String) obj.get("text");
	        link = (String) obj.get("link");
	        playmunci = 1;
	        Log.i(TAG, title+"-----title");
	       }
	       
	      } catch (JSONException e) {
	       e.printStackTrace();
	      }
	      
	      if(text == null){

	       textplaynam.setText("无音频");
	       playmp3linearlayout.setClickable(false);
	      }else if(text.equals("")){
	       textplaynam.setText("无音频");
	       playmp3linearlayout.setClickable(false);
	      }else{
	     
	       textplaynam.setText(text);
	      }
	     }
	    

	    
	    }
	    break;
	   case 3:
	    Log.i(TAG, "发件箱");
	    password = calendarinfo.getPassword();
	    medstring  = calendarinfo.getMedia();
	    passwordtype(3);//设置密码界面
	   
	   
	    if(medstring!=null){
	     Log.i(TAG,medstring+"----------音频文件");
	      // "-1" marks an entry with no media, so parsing is skipped and text stays null.
	      if(!"-1".equals(medstring)){
	     JSONArray mediaArray;
	      try {
	       mediaArray = new JSONArray(medstring);
	       for(int i=0;i<mediaArray.length();i++){
	        JSONObject obj = (JSONObject) mediaArray.get(i);
	         text = (String) obj.get("text");
	         link = (String) obj.get("link");
	         playmunci = 1;
	        Log.i(TAG, title+"----------title"+"-----"+link);
	       }
	       
	      } catch (JSONException e) {
	       e.printStackTrace();
	      }
	      }
	     if(text == null){

	      textplaynam.setText("无音频");
	      playmp3linearlayout.setClickable(false);
	     }else if(text.equals("")){
	      textplaynam.setText("无音频");
	      playmp3linearlayout.setClickable(false);
	     }else{
	    
	      textplaynam.setText(text);
	     }
	    }
	   
	    break;
	   default:
	    break;
	   }
	  }
	 /**
	  * Stores a copy of the entry in the local database and, when the reminder time is still
	  * ahead, a clock reminder as well. Create and update times are the current time. spare1 gets
	  * the date part and spare2 gets year and month, for example date part "Y-M-D" gives "Y-M".
	  * spare5 and spare6 get the last media text and link, or "" when there is none.
	  */
	 private void saveSqlite(){
	  
	  CalendarInfo info = new CalendarInfo();
	  info.setTitle(title);
	  info.setDesc(desc);
	  info.setCreate_time(timeday());
	  info.setCalendar_time(alarmtimes);
	  info.setUpdate_time(timeday());
	  info.setTrigger_time(alarmtimes);
	  info.setIcon(icon);
	  info.setPassword(password);
	  info.setColor(color);
	  String[] calend = interception(alarmtimes);
	  String calendtime = calend[0];
	  String calendhours = calend[1];
	  Log.i(TAG, calendtime+"------年月日"+calendhours+"……………………………时分秒");
	  info.setSpare1(calendtime);
	  String[] yeartime = yearception(calendtime);
	  String yearmonth = yeartime[0]+"-"+yeartime[1];
	  info.setSpare2(yearmonth);
	  if(medstring!=null){
	   if(!"-1".equals(medstring)){

	    JSONArray mediaArray;
	    try {
	     mediaArray = new JSONArray(medstring);
	     for(int i=0;i<mediaArray.length();i++){
	      JSONObject obj = (JSONObject) mediaArray.get(i);
	       text = (String) obj.get("text");
	       link = (String) obj.get("link");
	       Log.i(TAG, title+"----------title");
	       
	      }
	      
	      info.setSpare5(text);
	      info.setSpare6(link);
	    } catch (JSONException e) {
	     e.printStackTrace();
	    }
	   }else{
	    info.setSpare5("");
	    info.setSpare6("");
	   }
	  }else{
	   info.setSpare5("");
	   info.setSpare6("");
	  }
	 
	  // The time part such as "08:30:00" becomes [8, 30] for the reminder calculation.
	  int[] hoursint = parsinghours(calendhours);
	  
	  biz.CalendarSaveInfo(info);

	  //----------------闹钟提醒-----------------
	  ClockInfo clockinfo = new ClockInfo();
	  clockinfo.setTitle(title);
	  alarmclockremind = alarmtimes;
	  alarmclockcalendar = timeday();
	  

	  // Subtracts reminderLead from the event time to get the reminder trigger time.
	  longtime = longtimepoor(Integer.parseInt(yeartime[0]), Integer.parseInt(yeartime[1]), Integer.parseInt(yeartime[2]), hoursint[0], hoursint[1],reminderLead);
	  
	  clockinfo.setTixing(longtime);
	  clockinfo.setTime(alarmclockremind);
	  
	  // Compares the current time with the event time string. Only when now is strictly earlier is
	  // the clock saved; the entry itself is saved either way, above.
	  int isAlarm = isalarmClock(alarmclockcalendar,alarmclockremind);
	  if(isAlarm == 1){
	   if(!isFinishing()){
	    showDialog("保存成功");
	   }
	   

	   Log.i(TAG, "闹钟的时间-----"+alarmclockremind);
	   
	   biz.clockSave(clockinfo);
	  }else{
	   if(!isFinishing()){
	    showDialog("提醒时间已过但是数据保存成功");
	   }
	   
	   
	  }
	 }
	 /**
	  * Splits "date time" on a space into its two parts. null or "" gives null, and input without
	  * a space has no second part.
	  */
	 public static  String[] interception(String t) {
	  String[] zuihou = null;
	  
	  if(t!=null && !"".equals(t)){
	   String[] times = t.split(" ");
	   zuihou = new String[] { times[0], times[1] };
	  }
	  return zuihou;
	 }
	 
	 /**
	  * Splits a date on '-' into year, month and day strings; null or "" gives null.
	  */
	 public static  String[] yearception(String t) {
	  String[] zuihou = null;
	  if(t!=null && !"".equals(t)){
	   String[] times = t.split("-");
	   zuihou = new String[] { times[0], times[1], times[2] };
	  }
	  return zuihou;
	 }
	  /**
	   * Returns 1 when s1 is strictly before s2, otherwise 0. Both strings are parsed with
	   * "yyyy-M-d HH:mm:ss". If parsing fails, the calendars keep the current time they were
	   * created with.
	   */
	  private int isalarmClock(String s1,String s2) {
	    
	   Log.i(TAG, s1+"%%%%---------%%%%%"+s2);
	   
	   DateFormat df = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
	   Calendar c1 = Calendar.getInstance();
	   Calendar c2 = Calendar.getInstance();
	   
	   try
	   {
	    c1.setTime(df.parse(s1));
	    c2.setTime(df.parse(s2));
	   } 
	   catch(ParseException e)
	   {
	    Log.i(TAG, "格式不正确");
	   }
	   int result = c1.compareTo(c2);//比较时间
	   int isalarm = 0;
	    if(result < 0){//前面的时间小于后面的时间时
	     isalarm = 1;
	     Log.i(TAG, "保存时间");
	     
	    }else{
	     
	     Log.i(TAG, "时间已经过去");
	    }


	return isalarm;
	  
	  }

	    /**
	     * Uses the same pattern that isalarmClock parses, so its output can be compared there
	     * directly; month and day are not padded, for example month 3 is written as "3".
	     */
	    private String timeday(){
	     Date date = new Date();
	     SimpleDateFormat  sdf=new SimpleDateFormat("yyyy-M-d HH:mm:ss");
	     return sdf.format(date);
	    }
	    /**
	     * Formats milliseconds as year-month-day hour:minute:second; unlike timeday, %tm and %td
	     * pad month and day to two digits.
	     */
	    private String timepoor(long longts){
	     Calendar cal = Calendar.getInstance();
	        cal.setTimeInMillis(longts);
	        Formatter ft = new Formatter(Locale.CHINA);
	        String formatted = ft.format("%1$tY-%1$tm-%1$td %1$tT",cal).toString();
	        Log.i(TAG, formatted+"---现在的时间-----");
	        return formatted;
	      
	         
	    }
	    
	    /**
	     * Calendar months count from 0, so month 3 becomes index 2. Seconds are set to 0 before
	     * longts is subtracted; a lead of 600000 ms moves the trigger 10 minutes earlier.
	     */
	    private long longtimepoor(int year, int month, int day, int hourOfDay,
	      int minute,long longts) {
	     int newmonth = month -1;
	     Calendar cal = Calendar.getInstance();
	     cal.set(year, newmonth,day,hourOfDay,minute,0);
	     long time1 = cal.getTimeInMillis();
	    	  long newtime = time1 - longts;
	     return newtime;
	    }
	    /**
	     * Reads hour and minute from "h:m[:s]". Any seconds are ignored, and non-numeric parts
	     * make parseInt throw.
	     */
	    private int[] parsinghours(String time) {
	      String[] tiems = time.split(":");
	      int one = Integer.parseInt(tiems[0]);
	      int two = Integer.parseInt(tiems[1]);
	      int[] days = new int[]{one,two};
	     return days;
	   }
	    
	    /**
	     * Mode 2 shows content at once only when the password is "-1". Any other non-null password
	     * shows the lock panel and hides the edit button, INVISIBLE so its space stays. A null
	     * password leaves the layout as inflated. Mode 3 and every other mode show content with
	     * the edit button hidden, and the modes other than 2 and 3 also show the edit/save button
	     * row.
	     */
	    private void passwordtype(int type) {
		   if (type == 2) {
		    if (password != null) {
		     if (password.equals("-1")) {
		    	
		      passwordview.setVisibility(View.GONE);
		      passwordisview.setVisibility(View.VISIBLE);
		      editbutton.setVisibility(View.VISIBLE);
		     } else {
		      passwordview.setVisibility(View.VISIBLE);
		      passwordisview.setVisibility(View.GONE);
		      editbutton.setVisibility(View.INVISIBLE);
		     }
		    }

		   } 
		   else if (type == 3) {

		    passwordview.setVisibility(View.GONE);
		    passwordisview.setVisibility(View.VISIBLE);
		    editbutton.setVisibility(View.INVISIBLE);
		   } else {
		    passwordview.setVisibility(View.GONE);
		    passwordisview.setVisibility(View.VISIBLE);
		    editbutton.setVisibility(View.INVISIBLE);
		    editbuttonlayout.setVisibility(View.VISIBLE);
		   }

		  }
	    /**
	     * Turns "Y-M-D h:m:s" into ["Y.M.D", "h:m"], formatting the month and day through
	     * Utils.padTwoDigits and dropping the seconds. A null input gives two nulls.
	     */
	    private String[] stringSplit(String stringn){
	    
	     String[] splitzh = new String[2];
	     if(stringn!=null){

	      // Expects "date time" separated by a space, a date split by '-' into three parts, and a
	      // time with at least hour and minute.
	      String[] splitsou = stringn.split(" ");
	      String year = splitsou[0];
	      String day = splitsou[1];
	      // 年-月-日
	      String[] yearstr = year.split("-");
	      String monthy = Utils.padTwoDigits(Integer.valueOf(yearstr[1]));
	      String dayy = Utils.padTwoDigits(Integer.valueOf(yearstr[2]));
	      String zuihoustring = yearstr[0]+"."+monthy+"."+dayy;
	      // 时:分:秒
	      String[] daystr = day.split(":");
	      String dayone = daystr[0]+":"+daystr[1];
	      splitzh[0] = zuihoustring;
	      splitzh[1] = dayone;

	     }
	     
	     
	     return splitzh;
	     
	    }
	    
	    /**
	     * Only passes through to the superclass.
	     */
	    @Override
	    public boolean isFinishing(){
	    	
	    	return super.isFinishing();
	    }

	    private void initPlayBeepSound(String paths,int clicks) {
		   Log.i("DetailsActivity", "传进来的参数------"+clicks);
	       	// On the first click a player is built. On any later click the current player is
	       	// restarted from zero if it is playing; otherwise it is released and dropped.
	       	if(clicks==1){
	       		
	       	
	            // With clicks 1 and a player already present, nothing happens.
	            if (player == null) {
	               //myMediaPlayer对象为空，则new出一个，设置参数
	    		 setVolumeControlStream(AudioManager.STREAM_MUSIC);// 绑定声音控件
	    		 player = new MediaPlayer();
	    		 player.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    		 player.setOnCompletionListener(completionListener);	 
	    	        try {
	    	            player.setDataSource(paths);
	    	            player.setVolume(BEEP_VOLUME, BEEP_VOLUME);// 设置参数
	    	            // prepare() is synchronous and blocks the UI thread until the source is
	    	            // ready, which for a local file or a finished download is short.
	    	            player.prepare();
	    	            player.start();
	    	        } catch (IOException e) {
	    	            // After a failed setDataSource or prepare the field is cleared, so no
	    	            // half-built player is kept. The click count goes back to 0 and the play
	    	            // button returns, so the next click tries again.
	    	            player.release();
	    	            player = null;
	    	            playClicks = 0;
	    	            playaddgifview.setVisibility(View.GONE);
	    	            playdetailebutton.setVisibility(View.VISIBLE);
	    	        }
	            }
	       	}else{
	       		replayMedia();
	       	}
	        

	    }
	     /**
	      * Closes the screen on OK only when finishOnOk is true.
	      */
	     private void xshowDialog(String name,final boolean finishOnOk){
	         new AlertDialog.Builder(DetailsActivity.this).setTitle("提示")
	           .setMessage(name)
	           .setPositiveButton("ok", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialoginterface, int i) {
	            if(finishOnOk){
	             finish();
	            }
	            }
	           }).create().show();
	        }

	     /**
	      * The one audio player shared by initPlayBeepSound, replayMedia, the completion listener
	      * and onDestroy; null means no player exists.
	      */
	     MediaPlayer player;
	    
	     /**
	      * A playing player jumps back to the start and keeps playing. Otherwise any player is
	      * released and the field is cleared, so a later first click can build a new one.
	      */
	     public void replayMedia() {
	           
	      if(player != null && player.isPlaying()){
	       player.seekTo(0);
	      }else{
	       if(player != null){
	        player.release();
	       }
	       player=null;
	      }
	     }
	     /**
	      * 播放完毕后恢复播放按钮
	      */
	     private final OnCompletionListener completionListener = new OnCompletionListener() {
	        

	         @Override
	         public void onCompletion(MediaPlayer mediaPlayer) {
	          mediaPlayer.seekTo(0);
	             Log.i(TAG, "播放完毕和哈-----------");
	          playaddgifview.clearAnimation();
	          playaddgifview.setVisibility(View.GONE);
	          playdetailebutton.setVisibility(View.VISIBLE);
	          // Releasing the player and clearing the field and the click count lets the next
	          // click build a fresh player from the start.
	          mediaPlayer.release();
	          player = null;
	     	playClicks = 0;
	         }

	         
	     };

	     @Override
	     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          // When EditActivity returns RESULT_OK for request 0, the OK is passed on to this
          // screen's caller and the screen closes; other results leave it open.
          if(requestCode == 0&&resultCode==RESULT_OK){
        	     setResult(RESULT_OK);
        	 finish();
          }
	     }
	     
	     /**
	      * Changes the soft keyboard 100 ms later on the thread that created the Handler. true
	      * toggles the keyboard, and false hides it through the window token of the password
	      * field.
	      */
	     private void onFocusChange(boolean hasFocus){
		    	 
		     final boolean isFocus = hasFocus;
			 new Handler().postDelayed(new Runnable(){
			
					@Override
					public void run(){
					InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				if(isFocus){
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);	
				}else{
					imm.hideSoftInputFromWindow(buttoneditview.getWindowToken(), 0);
				}
			
			}
			}, 100);
					
		}
	     /**
	      * Log tag used by the handler, the save paths and checkType.
	      */
	     private static final String TAG = "DetailsActivity";
}
