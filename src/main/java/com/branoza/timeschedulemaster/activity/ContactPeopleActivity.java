/*
 * Lets the user tick contacts in a searchable list and hands the ticked ones, along with any
 * queued groups, to SContactAcitivity through static fields. The list comes from
 * BizTimeSchedule.GroupAll, and typing swaps it for findphone results, or for the full list again
 * when the box is emptied. Each tick copies the row into contactinfo and each untick removes
 * matches by number. The back button shows a confirm label while anything is selected and its back
 * image otherwise. Pressing it builds linkedgroup, assigns it to SContactAcitivity.linkedlistinfo
 * and finishes; the grouping button opens AddressBookGroup.
 */
package com.branoza.timeschedulemaster.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.Adatpter.ContenListAdatpter;
import com.branoza.timeschedulemaster.Adatpter.ViewName;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.Groupinfos;
import com.branoza.timeschedulemaster.base.BaseActivity;
import com.branoza.timeschedulemaster.sortlistview.ClearEditText;

import java.util.ArrayList;
import java.util.LinkedList;

public class ContactPeopleActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Static, and reassigned in each onCreate, so it always refers to the button of the most
	 * recently created screen.
	 */
	public static Button contactpenyouback;
	/**
	 * Current picks as independent Groupinfos copies; they survive filtering because they are not
	 * tied to list positions.
	 */
	ArrayList<Groupinfos> contactinfo;
	ArrayList<Groupinfos> shownContacts;
	/**
	 * Result list, rebuilt from scratch on each confirm and then handed to SContactAcitivity.
	 */
	public static LinkedList<Groupinfos> linkedgroup;
	/**
	 * Reset to empty in every onCreate; any entries it holds at confirm time are placed ahead of
	 * the picked contacts.
	 */
	public static LinkedList<Groupinfos> groupslinkedlist;
	BizTimeSchedule biz;
	String tag = "ContactPeopleActivity";
	ClearEditText clearauto;
	ListView listviewc;
	ArrayList<String> namelist;
	/**
	 * Overwritten at confirm with each queued group in turn.
	 */
	public static Groupinfos addressgroup;
	Button groupingbutton;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contenview);
		mContext = this;
		biz = new BizTimeSchedule(this);
		contactinfo = new ArrayList<Groupinfos>();
		linkedgroup = new LinkedList<Groupinfos>();
		groupslinkedlist = new LinkedList<Groupinfos>();
		namelist = new ArrayList<String>();
		addressgroup = new Groupinfos();
		contactpenyouback = (Button) findViewById(R.id.contactpenyouback);
		groupingbutton = (Button) findViewById(R.id.groupingbutton);
		groupingbutton.setOnClickListener(this);
		contactpenyouback.setOnClickListener(this);
		clearauto = (ClearEditText) findViewById(R.id.edittextcontact);
		listviewc = (ListView) findViewById(R.id.contactlistview);
		listviewc.setLongClickable(true);

		listviewc.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listviewc.setCacheColorHint(Color.TRANSPARENT);
		ArrayList<Groupinfos> ctinfop = biz.GroupAll();
		shownContacts = ctinfop;
		Log.i(tag, shownContacts.toString());
		ContenListAdatpter lists = new ContenListAdatpter(this, ctinfop);
		listviewc.setAdapter(lists);
		clearauto.addTextChangedListener(new myTextWatcher());

		listviewc.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ViewName holder = (ViewName) view.getTag();
				// 改变CheckBox的状态
				holder.check.toggle();
				// 将CheckBox的选中状况记录下来
				ContenListAdatpter.getIsSelected().put(position,
						holder.check.isChecked());
				if (holder.check.isChecked()) {
					Groupinfos info = new Groupinfos();
					// shownContacts is swapped by filterData, so the position always indexes the
					// rows currently shown.
					String name = shownContacts.get(position).getName();
					String number = shownContacts.get(position).getNumber();
					int isgroup = shownContacts.get(position).getIsgroup();
					int isres = shownContacts.get(position).getIsres();
					info.setName(name);
					info.setNumber(number);
					info.setIsgroup(isgroup);
					info.setIsres(isres);
					contactinfo.add(info);
					Log.i(tag, "---点击的" + position + "选择了联系"
							+ contactinfo.size() + "个" + contactinfo.toString());
					// While anything is selected, the back button loses its image and shows the
					// confirm text; with nothing selected it returns to the back image with empty
					// text.
					if(contactinfo.size()>0){
						ContactPeopleActivity.contactpenyouback.setBackgroundDrawable(null);
						ContactPeopleActivity.contactpenyouback.setText("确定");
					}else{
						ContactPeopleActivity.contactpenyouback.setBackgroundResource(R.drawable.eventdetailback);
						ContactPeopleActivity.contactpenyouback.setText("");
					}
				} else {
					Log.i(tag, position + "-------position");
					String number = shownContacts.get(position).getNumber();
					// Every entry with the tapped number is removed, so repeated ticks of one
					// contact are all undone by one untick.
					for (int i = 0; i < contactinfo.size(); i++) {
						String num = contactinfo.get(i).getNumber();
						if (num.equals(number)) {
							Groupinfos info = contactinfo.get(i);
							contactinfo.remove(info);// 选中多项删除
							i--; // 删后下一项移到 i
						}
					}
					if(contactinfo.size()>0){
						ContactPeopleActivity.contactpenyouback.setBackgroundDrawable(null);
						ContactPeopleActivity.contactpenyouback.setText("确定");
					}else{
						ContactPeopleActivity.contactpenyouback.setBackgroundResource(R.drawable.eventdetailback);
						ContactPeopleActivity.contactpenyouback.setText("");
					}
					Log.i(tag, "选择了联系" + contactinfo.size() + "个" + "---删除信息---"
							+ contactinfo.toString());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contactpenyouback:
			// The LinkedList constructor copies contactinfo's elements, so later ticks do not
			// change the list already handed over.
			linkedgroup = new LinkedList<Groupinfos>(contactinfo);

			if (groupslinkedlist.size() > 0) {
				// addFirst inside a forward loop reverses the group order. For example, groups
				// [G1, G2] and contacts [C1] give [G2, G1, C1].
				for (int i = 0; i < groupslinkedlist.size(); i++) {
					addressgroup = groupslinkedlist.get(i);
					linkedgroup.addFirst(addressgroup);//在最前面添加
				}
			}
			// The result is passed by assigning a static field, not through an Intent result, so
			// it is set before finish().
			SContactAcitivity.linkedlistinfo = linkedgroup;
			Log.i(tag, contactinfo.toString() + "选择的人" + "选择的人有几个"
					+ contactinfo.size());
			ContactPeopleActivity.this.finish();
			break;
		case R.id.groupingbutton:
			Intent groups = new Intent(this, AddressBookGroup.class);
			startActivity(groups);
			break;
		}
	}

	private class myTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.i(tag, s + "输入的内容");
			filterData(s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {

		// An empty box reloads every contact from the database; any other text queries findphone.
		// Either way shownContacts is replaced, so click positions follow the rows now shown.
		if (filterStr.equals("")) {
			Log.i("Main", "空的");
			ArrayList<Groupinfos> ctinfop = biz.GroupAll();
			shownContacts.clear();
			shownContacts = ctinfop;
			// A new adapter is built on each text change, so tick positions restart from the top
			// of the new list.
			ContenListAdatpter lists = new ContenListAdatpter(this, ctinfop);
			listviewc.setAdapter(lists);
		} else {
			shownContacts.clear();
			ArrayList<Groupinfos> ctinfop = biz.findphone(filterStr);
			shownContacts = ctinfop;
			ContenListAdatpter lists = new ContenListAdatpter(this, ctinfop);
			listviewc.setAdapter(lists);
		}
	}
}
