package com.branoza.timeschedulemaster.utils;

public class Constant {

	public static final String ISSTR = "http://loopj.com/android-async-http";
	//用户登陆
	/**用户登陆*/
	public static final String USERLOGINURL = "http://calendar.example/user/login";
	//根地址
	/**根地址*/
	public static final String BASE_PATH = "http://calendar.example";
	//获取接口文档  
	/**获取接口文档*/
	public static final String INTERFACEFILE = "http://calendar.example/config/init";
	//获取验证码
	/**获取验证码*/
	public static final String USERCODE = "http://calendar.example/user/getcaptcha";
	//用户注册
	/**用户注册*/
	public static final String USERREGISTRATION = Constant.BASE_PATH + "/user/doregist";
	//用户登陆退出
	/**用户登陆退出*/
	public static final String LOGOUT = Constant.BASE_PATH + "/user/logout";
	//重置密码
	/**重置密码*/
	public static final String RESET = Constant.BASE_PATH + "/user/doreset";
	//上传通讯录
	/**上传通讯录*/
	public static final String UPLOADNUMBER = Constant.BASE_PATH  + "/contact/update";
	//核对上传状态
	/**核对上传状态 */
	public static final String UPLOADRERESULTS = Constant.BASE_PATH + "/contact/syncstatus";
	//检查版本更新
	public static final String VERSION = Constant.BASE_PATH + "/more/version?device=android";
	
	//历史查询
	/**历史查询*/
	public static final String MONTHLIST = Constant.BASE_PATH +"/event/listmonth";
	//新增日程
	/**新增日程*/
	public static final String ADD = Constant.BASE_PATH + "/event/add";
	// 修改日程
	/**修改日程*/
	public static final String UPDATE = Constant.BASE_PATH + "/event/update";
	// 查看单条日程
	/**查看单条日程*/
	public static final String QUERY = Constant.BASE_PATH + "/event/get";
	//删除一条日程
	/**删除一条日程*/
	public static final String DEL = Constant.BASE_PATH + "/event/del";
	//分享日程
	/**分享日程*/
	public static final String FENXIANG = Constant.BASE_PATH + "/eventshare/send";
   //接收分享单条数据
	/**接收分享单条数据*/
	public static final String FENXIANBAO = Constant.BASE_PATH + "/eventshare/accept";
	//查看收件箱
	/**查看收件箱*/
	public static final String INBOX = Constant.BASE_PATH + "/eventshare/inbox";
	//查看发件箱
	/**查看发件箱*/
	public static final String OUTBOX = Constant.BASE_PATH + "/eventshare/outbox";

	//修改分享状态
	/**修改分享状态*/
	public static final String GAIBIANZT = Constant.BASE_PATH + "/eventshare/markread";
	
	//接收系统通知
	/**接收系统通知*/
	public static final String XTTZ = Constant.BASE_PATH + "/broadcast/notice";
	//删除分享
	/**删除分享*/
	public static final String FENXIANGDEL = Constant.BASE_PATH + "/eventshare/del/";
	//上传文件
	/**上传文件*/
	public static final String ADDFILES = Constant.BASE_PATH + "/file/doupload";
	//下载文件地址
	/**下载文件地址*/
	public static final String DOWNFILES = Constant.BASE_PATH ;
	
	//提前提醒时间
	public static int PROMPTTIME = 0;
	//是否提醒分享
	public static Boolean SMS_IF_SHARE_FAILS = false;
}
