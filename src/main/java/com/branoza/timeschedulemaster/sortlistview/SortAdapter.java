package com.branoza.timeschedulemaster.sortlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoza.timeschedulemaster.base.ContactView;

import java.util.HashMap;
import java.util.List;

/** 按首字母排好的联系人列表, 每行名字、号码和勾选框 */
public class SortAdapter extends BaseAdapter {
	/** 各行的勾选状态, 行的勾选框照此显示 */
	private static HashMap<Integer, Boolean> isSelected;
	private final List<SortModel> list;
	private final Context mContext;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
		isSelected = new HashMap<Integer, Boolean>();
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ContactView holder;
		if (view == null) {
			holder = new ContactView();
			LinearLayout row = new LinearLayout(mContext);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad / 2, pad, pad / 2);
			LinearLayout texts = new LinearLayout(mContext);
			texts.setOrientation(LinearLayout.VERTICAL);
			holder.name = new TextView(mContext);
			holder.number = new TextView(mContext);
			texts.addView(holder.name);
			texts.addView(holder.number);
			row.addView(texts, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			holder.checkbox = new CheckBox(mContext);
			// 由行点击切换, 勾选框本身不接收点击
			holder.checkbox.setClickable(false);
			holder.checkbox.setFocusable(false);
			row.addView(holder.checkbox);
			view = row;
			view.setTag(holder);
		} else {
			holder = (ContactView) view.getTag();
		}
		SortModel model = list.get(position);
		holder.name.setText(model.getName());
		holder.number.setText(model.getNumber());
		holder.checkbox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		return view;
	}

	/** 首字母为 section 的第一行, 没有时 -1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
