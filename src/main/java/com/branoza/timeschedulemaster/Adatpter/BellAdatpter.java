package com.branoza.timeschedulemaster.Adatpter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoza.timeschedulemaster.activity.R;

import java.util.ArrayList;

public class BellAdatpter extends BaseAdapter {

	private int selectedPosition = -1;
	ArrayList<String> typearray;
	Resources res;

	LayoutInflater inflater;
	Context context;

	public BellAdatpter(Context context, ArrayList<String> typearray) {
		this.changeData(typearray);
		inflater = LayoutInflater.from(context);
		this.context = context;
		res = context.getResources();
	}

	public void changeData(ArrayList<String> typearray) {
		if (typearray == null) {
			this.typearray = new ArrayList<String>();
		} else {
			this.typearray = typearray;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return typearray.size();
	}

	public Object getItem(int position) {
		return typearray.get(position);
	}

	// 获取列表项的ID
	public long getItemId(int position) {
		return position;
	}

	// 返回View对象
	public View getView(final int position, View convertView, ViewGroup parent) {
		String info_s = typearray.get(position);
		ViewSearch searchlayout = null;

		if (convertView == null) {
			searchlayout = new ViewSearch();
			convertView = inflater.inflate(R.layout.belllistitme, null);
			searchlayout.musicname = (TextView) convertView.findViewById(R.id.musicname);
			searchlayout.bellbutton = (ImageView) convertView.findViewById(R.id.bellbutton);
			convertView.setTag(searchlayout);
		} else {
			searchlayout = (ViewSearch) convertView.getTag();
		}
		searchlayout.musicname.setText(info_s);

		if (selectedPosition == position) {
			searchlayout.bellbutton.setBackgroundResource(R.drawable.duihaolan);
		} else {
			searchlayout.bellbutton.setBackgroundResource(R.drawable.bai);

		}

		return convertView;

	}

	static class ViewSearch {
		public TextView musicname;
		public ImageView bellbutton;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

}
