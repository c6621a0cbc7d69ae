/*
 * Plain public fields with no behaviour; whoever creates it assigns the views.
 */
package com.branoza.timeschedulemaster.view;

import android.widget.CheckBox;
import android.widget.TextView;

/** 短信列表行的控件持有者 */
public class SMSCheckBox {
	public TextView biaoti, neirong;
	public CheckBox smsaddbtn;
}
