/*
 * Lets the user tick contacts in a pinyin-sorted, searchable list and assigns the ticked ones to
 * one group. onCreate resolves the target group id from the "groupname" extra. onResume loads all
 * contacts from BizTimeSchedule.GroupAll, tags each with an initial letter in filledData, sorts
 * them and binds a new SortAdapter. Typing in the filter box rebuilds the adapter from a filtered
 * list, and touching a side-bar letter jumps to that letter's first row. Row clicks toggle a
 * checkbox and add or remove a ContactInfo in saveSqlite, which the confirm button writes out
 * through updateContactGroup before closing.
 */
package com.branoza.timeschedulemaster.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.Adatpter.AllContactAdatpter;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.ContactInfo;
import com.branoza.timeschedulemaster.TimeInfo.Groupinfos;
import com.branoza.timeschedulemaster.base.BaseActivity;
import com.branoza.timeschedulemaster.base.ContactView;
import com.branoza.timeschedulemaster.sortlistview.CharacterParser;
import com.branoza.timeschedulemaster.sortlistview.ClearEditText;
import com.branoza.timeschedulemaster.sortlistview.PinyinComparator;
import com.branoza.timeschedulemaster.sortlistview.SideBar;
import com.branoza.timeschedulemaster.sortlistview.SortAdapter;
import com.branoza.timeschedulemaster.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllContactsActivity extends BaseActivity implements
		View.OnClickListener {
	ListView country_lvcountry;
	/**
	 * Full sorted list built in onResume; filterData reads it as the unfiltered source, so
	 * filtering depends on onResume having run first.
	 */
	List<SortModel> SourceDateList;
	Button allcontactsure, allcontactcalcen;
	public static final String tag = "AllContactsActivity";
	private static final String SORT_KEY = "sort_key";
	private static final String NUMBER = "number";
	private static final String NAME = "name";
	/**
	 * Pending picks: added on check, removed by number on uncheck, and written to the database
	 * only when the confirm button is pressed.
	 */
	ArrayList<ContactInfo> saveSqlite;
	BizTimeSchedule biz;// 数据库操作管控类
	private SortAdapter adapter;
	private AsyncQueryHandler asyncQuery;
	ClearEditText clearEditText;
	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	SideBar sidrbar;
	TextView dialogtimesort;
	/**
	 * Target group id, looked up by name in onCreate and passed to every updateContactGroup call
	 * on confirm.
	 */
	int groupId = 0;
	AllContactAdatpter allcontact;
	public Map<String, List<ContentValues>> contacts = new HashMap<String, List<ContentValues>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allcontactsview);
		contactsview();
		biz = new BizTimeSchedule(this);
		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so the starting Intent must carry extras holding
		// "groupname".
		String groupname = intent.getExtras().getString("groupname");
		groupId = biz.groupIdByName(groupname);
		saveSqlite = new ArrayList<ContactInfo>();
	}

	private void contactsview() {
		allcontactsure = (Button) findViewById(R.id.allcontactsure);
		allcontactcalcen = (Button) findViewById(R.id.allcontactcalcen);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sidrbar = (SideBar) findViewById(R.id.sidrbartimesort);
		clearEditText = (ClearEditText) findViewById(R.id.filter_edittimesort);

		country_lvcountry = (ListView) findViewById(R.id.country_lvcountry);
		country_lvcountry.setCacheColorHint(Color.TRANSPARENT);
		country_lvcountry.setSelector(new ColorDrawable(Color.TRANSPARENT));

		dialogtimesort = (TextView) findViewById(R.id.dialogtimesort);
		sidrbar.setTextView(dialogtimesort);

		// 设置右侧触摸监听
		sidrbar
				.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置
						int position = adapter.getPositionForSection(s
								.charAt(0));
						// getPositionForSection gives -1 when no row starts with the touched
						// letter; the list then keeps its current scroll position.
						if (position != -1) {
							country_lvcountry.setSelection(position);
						}

					}
				});

		// 主要用于控制checkbox的状态
		country_lvcountry
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The row's tag is cast to ContactView, so every row view handed out by
						// the adapter must carry one.
						ContactView contactview = (ContactView) view.getTag();
						contactview.checkbox.toggle();
						// The checked state goes into SortAdapter's static map keyed by row
						// position of the adapter currently shown, which may be a filtered list.
						SortAdapter.getIsSelected().put(position,
								contactview.checkbox.isChecked());
						if (contactview.checkbox.isChecked()) {
							ContactInfo info = new ContactInfo();
							// Name and number come from the current adapter rather than
							// SourceDateList, so after filtering they match the row actually
							// tapped.
							String name = ((SortModel) adapter.getItem(position))
									.getName();
							String number = ((SortModel) adapter.getItem(position))
									.getNumber();
							Log.i(tag, "选择名字" + name + "号码" + number);
							info.setName(name);
							info.setNum(number);
							saveSqlite.add(info);
						} else {
							Log.i("取消");
							String number = ((SortModel) adapter.getItem(position))
									.getNumber();
							// Every entry with the tapped number is removed, not just the first.
							// Example: [A, B, A] with A unticked: A at 0 removed, i steps back to
							// 0; B kept; A at 1 removed; the result is [B].
							for (int i = 0; i < saveSqlite.size(); i++) {
								String num = saveSqlite.get(i).getNum();
								if (num.equals(number)) {
									ContactInfo infos = saveSqlite.get(i);
									saveSqlite.remove(infos);
									i--; // 删后下一项移到 i
								}
							}
						}
					}
				});

		// 根据输入框输入值的改变来过滤搜索
		clearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		allcontactsure.setOnClickListener(this);
		allcontactcalcen.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allcontactcalcen:
			this.finish();
			break;
		case R.id.allcontactsure:

			// One database update per pending entry; if a number appears twice it is simply
			// updated twice with the same group.
			for (int i = 0; i < saveSqlite.size(); i++) {
				ContactInfo info = saveSqlite.get(i);
				biz.updateContactGroup(info.getNum(), groupId);
			}
			this.finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded and re-sorted on every resume, while saveSqlite keeps any picks
		// made before.
		ArrayList<Groupinfos> groupinfo = biz.GroupAll();
		SourceDateList = filledData(groupinfo);
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		country_lvcountry.setAdapter(adapter);
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param info
	 * @return 按拼音首字母标记好的列表
	 */
	private List<SortModel> filledData(ArrayList<Groupinfos> info) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < info.size(); i++) {
			SortModel sortModel = new SortModel();
			String name = info.get(i).getName();
			sortModel.setName(name);
			sortModel.setNumber(info.get(i).getNumber());
			sortModel.setIsanzhuang(info.get(i).getIsres());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(name);
			// Only the first letter of the pinyin is used. For example, pinyin "zhangsan" gives
			// "Z"; anything that is not A–Z after upper-casing is filed under "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if (TextUtils.isEmpty(filterStr)) {
			// An empty filter reuses SourceDateList itself, so the sort below reorders the master
			// list in place.
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A row matches if its name contains the typed text or its pinyin starts with it.
				// For example, "zh" keeps a name whose pinyin is "zhangsan". The comparison is
				// case-sensitive.
				if (name.indexOf(filterStr) != -1
						|| characterParser.getSelling(name)
								.startsWith(filterStr)) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// A new adapter is bound each time, so checkbox positions from then on refer to rows of
		// the filtered list.
		adapter = new SortAdapter(this, filterDateList);
		country_lvcountry.setAdapter(adapter);
	}
}
