package com.branoza.timeschedulemaster.base;

import android.widget.CheckBox;
import android.widget.TextView;

/** 联系人列表行的控件 */
public class ContactView {
	public TextView name, number;
	public CheckBox checkbox;
}
