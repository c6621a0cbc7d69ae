/*
 * Holds the name and phone, install status, title and checkbox views of one contact row.
 */
package com.branoza.timeschedulemaster.Adatpter;

import android.widget.CheckBox;
import android.widget.TextView;

public class ViewName {
	 public TextView contactnamephone;
	 public TextView isinstalled;
	 public TextView titletext;
 	 public CheckBox check;
}
