/*
 * Backs a list of text messages where each row shows a message's date and body beside a check box.
 * The check state is kept in a static map from row position to Boolean rather than in the rows, so
 * any caller can read or replace the selection through the static accessors. Rows are inflated
 * once and then reused through a tag that holds their widgets.
 */
package com.branoza.timeschedulemaster.Adatpter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.branoza.timeschedulemaster.TimeInfo.SMSinfo;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.view.SMSCheckBox;

import java.util.ArrayList;
import java.util.HashMap;

public class SMSAdatper extends BaseAdapter {

	/**
	 * Never null: changeData swaps in an empty list when it is given null.
	 */
	ArrayList<SMSinfo> smsinfo ;
	LayoutInflater inflater;
	Context context;
	Resources res;
	/**
	 * Widget holder of the row bound most recently; getView reassigns it on every call.
	 */
	SMSCheckBox holder;
	String body;
	String time;
	
	/**
	 * initData must run after changeData so the map gets one false entry per message, keyed 0 to
	 * size-1. The map is static, so each new adapter replaces the selection shared by every
	 * instance.
	 */
	public SMSAdatper(Context context, ArrayList<SMSinfo> smsinfo){
		changeData(smsinfo);
		this.inflater= LayoutInflater.from(context);
		this.context=context;
		this.res=context.getResources();
		isSelected = new HashMap<Integer, Boolean>();
		initData();
	}
	
	/**
	 * Swaps the backing list without touching the selection map, so keys built for the old list
	 * stay as they were.
	 */
	public void changeData(ArrayList<SMSinfo> smsinfo2){
		if(smsinfo2==null){
			this.smsinfo=new ArrayList<SMSinfo>();
		}else{
			this.smsinfo=smsinfo2;
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return smsinfo.size();
	}

	@Override
	public Object getItem(int position) {
		return smsinfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup arg2) {
		 
		SMSinfo  sInfos = smsinfo.get(position);

		if(convertview == null)
		 {
		   // This row view is being used for the first time, so its widgets are looked up once and
		   // kept in the tag; reused rows then skip findViewById.
		   holder = new SMSCheckBox();
		   convertview = inflater.inflate(R.layout.smslistitem, null);
		   holder.biaoti = (TextView) convertview.findViewById(R.id.biaoti_sms) ;
		   holder.neirong = (TextView) convertview.findViewById(R.id.neirong_sms);
		   holder.smsaddbtn=(CheckBox) convertview.findViewById(R.id.checkButton_sms);
		   
		   convertview.setTag(holder);
		 }
		 else
		 {
		   holder=(SMSCheckBox) convertview.getTag();
		 }
		
		 body=sInfos.getBody();
		 time=sInfos.getDate();

		 holder.biaoti.setText(time);
		 holder.neirong.setText(body);
		 // Keys are only added at construction; a position with no key shows unchecked.
		 holder.smsaddbtn.setChecked(Boolean.TRUE.equals(getIsSelected().get(position)));
		return convertview;  
	}
	
	/**
	 * Marks every current position as unselected; for example, three messages give keys 0, 1 and
	 * 2, each mapped to false.
	 */
	private void initData() {
        for (int i = 0; i < smsinfo.size(); i++) {
            getIsSelected().put(i, false);
        }
    }
	
	private static HashMap<Integer, Boolean> isSelected;
    
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }
 
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
    	SMSAdatper.isSelected = isSelected;
    }

}
