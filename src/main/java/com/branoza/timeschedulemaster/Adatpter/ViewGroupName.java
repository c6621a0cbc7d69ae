/*
 * Holds the title, icon and send button views of one group row for reuse.
 */
package com.branoza.timeschedulemaster.Adatpter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewGroupName {
	public TextView groupname;
 	public ImageView groupimage;
	public Button groupsend;
	 
}
