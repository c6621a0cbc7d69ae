package com.branoza.timeschedulemaster.Adatpter;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.branoza.timeschedulemaster.activity.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllContactAdatpter extends BaseAdapter {

	private HashMap<String, Integer> alphaIndexer;

	private String[] sections;

	private String[] list;
	Resources res;

	private LayoutInflater inflater;
	Context context;
	Map<String, List<ContentValues>> contacts;

	private static final String SORT_KEY = "sort_key";

	private static final String NUMBER = "number";

	private static final String NAME = "name";

	public AllContactAdatpter(Context context,Map<String, List<ContentValues>> contacts) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		list = contacts.keySet().toArray(new String[contacts.size()]);
		alphaIndexer = new HashMap<String, Integer>();
		sections = new String[list.length];
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return list.length;
	}

	public Object getItem(int position) {
		return list[position];
	}

	// 获取列表项的ID
	public long getItemId(int position) {
		return position;
	}

	// 返回View对象
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewContact contact = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contactsview, null);
			contact = new ViewContact();
			contact.contactalpha = (TextView) convertView.findViewById(R.id.contactalpha);
			contact.checkBox = (CheckBox) convertView.findViewById(R.id.contactcheckbox);
			contact.contactpeopletext = (TextView) convertView.findViewById(R.id.contactpeopletext);
			convertView.setTag(contact);
		} else {
			contact = (ViewContact) convertView.getTag();
		}
		List<ContentValues> cons = contacts.get(list[position]);
		contact.contactalpha.setText(list[position]);
		convertView.setMinimumHeight(cons.size()*30);
		return convertView;

	}

	static class ViewContact {
		public TextView contactalpha, contactpeopletext;
		public CheckBox checkBox;
	}

}
