/*
 * Backs a list of reminder notices, where each row shows a title, a description and a time. The
 * stored time string passes through Utils.timestamp before it is displayed. Row widgets are cached
 * in a tag, so reused views are rebound without a new layout search.
 */
package com.branoza.timeschedulemaster.Adatpter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branoza.timeschedulemaster.TimeInfo.ClockInfo;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.utils.Utils;

import java.util.ArrayList;

public class TongZhiLanAdatper extends BaseAdapter {
	ArrayList<ClockInfo> typearray;
	LayoutInflater inflater;
	Context context;
	Resources res;
	
	public TongZhiLanAdatper(Context context, ArrayList<ClockInfo> typearray){
		changeData(typearray);
		this.inflater= LayoutInflater.from(context);
		this.context=context;
		this.res=context.getResources();
	}
	
	
	/**
	 * Null becomes an empty list, so the list view shows no rows instead of failing in getCount.
	 */
	public void changeData( ArrayList<ClockInfo> typearray){
		if(typearray==null){
			this.typearray=new ArrayList<ClockInfo>();
		}else{
			this.typearray=typearray;
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return typearray.size();
	}

	@Override
	public Object getItem(int position) {
		return typearray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup arg2) {
		 
 
		ClockInfo  info = typearray.get(position);
		 ViewSearchTZ searchlayout = null;
		 // A null convertview means the list has no row to reuse, so one is inflated and its three
		 // text views are cached.
		 if(convertview == null)
		 {
			 searchlayout = new ViewSearchTZ();
		   convertview = inflater.inflate(R.layout.tongzhiviewbg, null);
		   searchlayout.tongzbiaoti = (TextView) convertview.findViewById(R.id.tzbiaoti) ;
		   searchlayout.tongzneirong = (TextView) convertview.findViewById(R.id.tzneirong);
		   searchlayout.tongzshijian = (TextView) convertview.findViewById(R.id.tzshijian);
		   
		   convertview.setTag(searchlayout);
		 }
		 else
		 {
		   searchlayout = (ViewSearchTZ) convertview.getTag();
		 }
		 
		 searchlayout.tongzbiaoti.setText(info.getTitle());
		  
		 searchlayout.tongzneirong.setText(info.getDesc());
		 
		 // The raw time stays in the model and is formatted here on every bind, so changing the
		 // format touches only this call.
		 String time = info.getTime();
		 String timestr =Utils.timestamp(time);
		 
		 searchlayout.tongzshijian.setText(timestr);
		  

		return convertview;
	}
	
	
	
	static class ViewSearchTZ {
		TextView tongzbiaoti;
		TextView tongzneirong;
		TextView tongzshijian;
	 }

}
