/*
 * Backs a list of scheduled sends, showing each entry's title, description, phone number and
 * formatted send time. An isview mode flag, set together with the data, decides whether each row
 * also shows a status marker. The marker logic runs only when the flag equals 1. Row widgets are
 * found once per inflated view and reused through a tag.
 */
package com.branoza.timeschedulemaster.Adatpter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.utils.Utils;

import java.util.ArrayList;

public class SendBoxAdatpter extends BaseAdapter {

	ArrayList<CalendarInfo>  info ;
	LayoutInflater inflater;
	Context context;
	Resources res;
	/**
	 * Display mode: 1 turns on the receiver-status marker, and changeData forces it to 0 whenever
	 * the list is null.
	 */
	int isview=0;
	
	public SendBoxAdatpter(Context context,  ArrayList<CalendarInfo>  info, int isview){
		changeData(info, isview);
		this.inflater= LayoutInflater.from(context);
		this.context=context;
		this.res=context.getResources();
	}
	
	/**
	 * Sets the list and the mode in one call, then notifies the list view so it redraws.
	 */
	public void changeData(  ArrayList<CalendarInfo>   info, int isview){
		if(info==null){
			this.info=new ArrayList<CalendarInfo>();
			this.isview=0;
		}else{
			this.info=info;
			this.isview=isview;
		}
		notifyDataSetChanged();
	}
		
	@Override
	public int getCount() {
		return info.size();
	}

	@Override
	public Object getItem(int position) {
		return info.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup arg2) {
		


		final CalendarInfo  info_s = info.get(position);
		  ViewSearch searchlayout = null;
		 if(convertview == null)
		 {
			 searchlayout = new ViewSearch();
		   convertview = inflater.inflate(R.layout.sendlistitme, null);
		   searchlayout.titletext = (TextView) convertview.findViewById(R.id.titlelr) ;
		   searchlayout.contenttext = (TextView) convertview.findViewById(R.id.contentlr);
		   searchlayout.PhoneNumtext=(TextView) convertview.findViewById(R.id.phonenumlr);
		   searchlayout.sendtimetext = (TextView) convertview.findViewById(R.id.timeslr);
		   searchlayout.imageviewis = (ImageView) convertview.findViewById(R.id.imageviewis);
		   convertview.setTag(searchlayout);
		 }
		 else
		 {
		   searchlayout = (ViewSearch) convertview.getTag();
		 }
		 
		 if(isview==1){
			 
			 // The status is held as a string; one that is not an integer makes parseInt throw
			 // NumberFormatException.
			 String type  = info_s.getReceiver_status();
			  
			  // Only -1 shows the marker drawable; any other value, such as 0, clears the
			  // background by passing resource id 0.
			  if(Integer.parseInt(type)==-1){
				  
				  searchlayout.imageviewis.setBackgroundResource(R.drawable.redisbiaoz);
			  }else{
				  searchlayout.imageviewis.setBackgroundResource(0);
			  }
		 }   
			  
		 searchlayout.titletext.setText(info_s.getTitle());
		 searchlayout.contenttext.setText(info_s.getDesc());
		 
		 String time = info_s.getSendtime();
		 Log.i(time+"-----------时间戳");
		 // The stored send time goes through Utils.timestamp before it is displayed rather than
		 // being shown raw.
		 String timestr =Utils.timestamp(time);
		 
		 searchlayout.sendtimetext.setText(timestr);
		 searchlayout.PhoneNumtext.setText(info_s.getPhoneNum());
		 
		 String title = info_s.getTitle();
		 Log.i(title+"ayay--------");

		return convertview;  
	}
	/**
	 * Caches the five row widgets so a reused view is rebound without searching its layout again.
	 */
	static class ViewSearch {	
		TextView titletext;
		TextView  contenttext;
		TextView PhoneNumtext;
		TextView sendtimetext;
		ImageView imageviewis;
		 
	 }
}
