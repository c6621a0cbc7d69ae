package com.branoza.timeschedulemaster.Adatpter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branoza.timeschedulemaster.activity.R;

public class GirdViewPicAdatpter extends BaseAdapter {

	int[] icons;
	Resources res;

	LayoutInflater inflater;
	Context context;
	public GirdViewPicAdatpter(Context context, int[]  typearray) {
		
		inflater = LayoutInflater.from(context);
		this.context = context;
		icons = typearray;
		res = context.getResources();
	}

	
	public int getCount() {
		return icons.length;
	}

	public Object getItem(int position) {
		return icons[position];
	}

	// 获取列表项的ID
	public long getItemId(int position) {
		return position;
	}

	// 返回View对象
	public View getView(final int position, View convertView, ViewGroup parent) {
		int info_s = icons[position];

				
		ViewDetailed layout = null;

		if (convertView == null) {
			layout = new ViewDetailed();
			convertView = inflater.inflate(R.layout.pgridview, null);
			layout.datailedimage = (ImageView) convertView.findViewById(R.id.gimageview);
			convertView.setTag(layout);
		} else {
			layout = (ViewDetailed) convertView.getTag();
		}
		layout.datailedimage.setBackgroundResource(info_s);
		 
		return convertView;
	}
	static class ViewDetailed {
		public  ImageView datailedimage;
		
	}
}
