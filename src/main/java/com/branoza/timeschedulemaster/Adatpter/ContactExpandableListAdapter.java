package com.branoza.timeschedulemaster.Adatpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoza.timeschedulemaster.TimeInfo.Groupinfos;
import com.branoza.timeschedulemaster.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactExpandableListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private ArrayList<Groupinfos> groups;
	private ArrayList<ArrayList<Groupinfos>> childrensinfo;
	private static HashMap<Integer, Boolean> isSelected;
	private Context context;
	ViewGroupName viewgroupname;

	public ContactExpandableListAdapter(Context context, ArrayList<ArrayList<Groupinfos>> childrensinfo, ArrayList<Groupinfos> groups) {
		this.inflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		this.context = context;
		if (groups != null) {
			this.groups = groups;
		} else {
			this.groups = new ArrayList<Groupinfos>();
		}
		if (childrensinfo != null) {
			this.childrensinfo = childrensinfo;
		} else {
			this.childrensinfo = new ArrayList<ArrayList<Groupinfos>>();
		}
		initData();
	}

	public Object getChild(int groupPosition, int childPosition) {
		return childrensinfo.get(groupPosition).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		Groupinfos childs = childrensinfo.get(groupPosition).get(childPosition);
		View view = inflater.inflate(R.layout.childrenview, null);
		String name = childs.getName();
		String number = childs.getNumber();
		TextView nameText = (TextView) view.findViewById(R.id.textviewchidern);
		TextView numberText = (TextView) view.findViewById(R.id.textviewchidernumber);
		 nameText.setText(name);
		 numberText.setText(number);

		return view;
	}

	public int getChildrenCount(int groupPosition) {
		return childrensinfo.get(groupPosition).size();
	}

	// 获取当前父item的数据
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	// 父item的ID
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	// 定义并赋值父item视图,isExpanded表示组是否被展开
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String gname = groups.get(groupPosition).getName();
		if (convertView == null) {
			viewgroupname = new ViewGroupName();
			convertView = inflater.inflate(R.layout.childrengroupview, null);
			viewgroupname.groupname = (TextView) convertView.findViewById(R.id.list_group);
			viewgroupname.groupimage = (ImageView) convertView.findViewById(R.id.groupimageview);
			viewgroupname.groupsend = (Button) convertView.findViewById(R.id.groupsendsbutton);
			convertView.setTag(viewgroupname);
		} else {
			viewgroupname = (ViewGroupName) convertView.getTag();
		}
		viewgroupname.groupsend.setVisibility(Button.INVISIBLE);
		viewgroupname.groupname.setText(gname);

		if (isExpanded) {
			viewgroupname.groupimage.setBackgroundResource(R.drawable.expandablexia);
		} else {
			viewgroupname.groupimage.setBackgroundResource(R.drawable.expandableyou);

		}
		Boolean sele = getIsSelected().get(groupPosition);
		if (sele) {
			viewgroupname.groupsend.setVisibility(Button.VISIBLE);
		} else {
			viewgroupname.groupsend.setVisibility(Button.INVISIBLE);
		}
		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	// true表示当前position对应的item（group或child）相应事件
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private void initData() {
		for (int i = 0; i < groups.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ContactExpandableListAdapter.isSelected = isSelected;
	}

}
