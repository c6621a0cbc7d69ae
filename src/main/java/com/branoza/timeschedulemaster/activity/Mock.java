/*
 * Holds share message templates filled from title when an instance is built.
 */
package com.branoza.timeschedulemaster.activity;

/**
 * app 分享的测试数据结构信息
 */
public class Mock {
	String title;
	String sms_tpl="时间规划是标题："+title+"， 请点击链接下载应用 htpp://www.download.example";
	String web_tpl="时间规划是标题：%s, 请点击链接下载应用 htpp://www.download.example";
	String sms=String.format(web_tpl, title);

}
