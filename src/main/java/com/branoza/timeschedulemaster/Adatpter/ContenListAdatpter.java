package com.branoza.timeschedulemaster.Adatpter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.branoza.timeschedulemaster.TimeInfo.Groupinfos;
import com.branoza.timeschedulemaster.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ContenListAdatpter extends BaseAdapter {

	private static HashMap<Integer, Boolean> isSelected;
	ArrayList<Groupinfos> info;
	int isdelete = 0;
	boolean flag = false;
	Resources res;

	LayoutInflater inflater;

	Context context;
	ViewName searchlayout;

	public ContenListAdatpter(Context context, ArrayList<Groupinfos> info) {
		this.changeData(info);
		inflater = LayoutInflater.from(context);
		this.context = context;
		res = context.getResources();
		flag = true;
			isSelected = new HashMap<Integer, Boolean>();
			initData();
	}

	public void changeData(ArrayList<Groupinfos> info) {
		if (info == null) {
			this.info = new ArrayList<Groupinfos>();
		} else {
			this.info = info;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return info.size();
	}

	public Object getItem(int position) {
		return info.get(position);
	}

	// 获取列表项的ID
	public long getItemId(int position) {
		return position;
	}

	// 返回View对象
	public View getView(final int position, View convertView, ViewGroup parent) {
		Groupinfos info_s = info.get(position);

		if (convertView == null) {
			searchlayout = new ViewName();
			convertView = inflater.inflate(R.layout.checkitem, null);
			searchlayout.titletext = (TextView) convertView.findViewById(R.id.contactname);
			searchlayout.contactnamephone = (TextView) convertView.findViewById(R.id.contactnamephone);
			searchlayout.isinstalled = (TextView) convertView.findViewById(R.id.notinstalledtext);
			searchlayout.check = (CheckBox) convertView.findViewById(R.id.checkButton1);
			convertView.setTag(searchlayout);
		} else {
			searchlayout = (ViewName) convertView.getTag();
		}

		searchlayout.titletext.setText(info_s.getName());
		searchlayout.contactnamephone.setText(info_s.getNumber());
		if(info_s.getIsres()==1){
			searchlayout.isinstalled.setText("");
		}else {
			searchlayout.isinstalled.setText("");
		}

		
		searchlayout.check.setChecked(Boolean.TRUE.equals(getIsSelected().get(position)));
		
		return convertView;

	}

	// 初始化isSelected的数据
	private void initData() {
		for (int i = 0; i < info.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
	

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ContenListAdatpter.isSelected = isSelected;
	}

}
