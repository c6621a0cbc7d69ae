/*
 * Shows contact groups in an expandable list: the top level comes from biz.findGroupName and each
 * group's children from biz.membersOfGroup with that group's id. Long-pressing a row opens an
 * options dialog to mark the group for sending, rename it, delete it or add members; tapping a
 * member offers to remove it from its group. updateData rebuilds both levels on create, on every
 * resume and after deletes, so members added in AllContactsActivity appear on return. Send choices
 * are shared through ContactPeopleActivity's static groupslinkedlist and contactpenyouback button,
 * and through the adapter's static selection map.
 */
package com.branoza.timeschedulemaster.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.Adatpter.ContactExpandableListAdapter;
import com.branoza.timeschedulemaster.Adatpter.ViewGroupName;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.Groupinfos;
import com.branoza.timeschedulemaster.base.BaseActivity;

import java.util.ArrayList;

/*
 * 通讯录界面
 */
public class AddressBookGroup extends BaseActivity implements View.OnClickListener {

	Button bookbackbutton; // 返回
	Button bookeditbutton; // 编辑分组
	ExpandableListView ExlistView; // 可扩展的列表
	/**
	 * Created in onCreate before the first list load; every read and write of group rows on this
	 * screen goes through it.
	 */
	BizTimeSchedule biz; // 操作类
	ArrayList<Groupinfos> groups; // 一级的组名字
	ArrayList<ArrayList<Groupinfos>> groupMembers; // 二级的组名字
	ContactExpandableListAdapter adapter;
	/**
	 * isedit and isadd never change in this class; onClick only logs them.
	 */
	Boolean isedit = false; // 判断是否编辑
	Boolean isadd = false; // 判断是否追加
	/**
	 * Each dialog field is replaced by a new Dialog every time that dialog opens; its button
	 * listeners read the field to dismiss it.
	 */
	Dialog savedialog; // 保存分组
	/**
	 * Shared by the new-group and rename dialogs; whichever opened last owns it.
	 */
	EditText grouptext; // 获取输入组的文字
	Dialog editdialog; // 编辑分组
	Dialog opdialog; // 选项
	Dialog deletedailog; // 删除
	String tag = "AddressBookGroup";
	int clickid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookview);
		// Must exist before bookViewcontrols runs, since that calls updateData, which queries
		// through biz.
		biz = new BizTimeSchedule(AddressBookGroup.this);
		bookViewcontrols();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookbackbutton:
			// finish() does not end this method, so the lines below still update
			// ContactPeopleActivity's back button before the screen closes.
			finish();
			// A non-empty static list means at least one group was marked for sending, so the
			// previous screen's back button is turned into a confirm button.
			int size = ContactPeopleActivity.groupslinkedlist.size();
			if (size > 0) {
				ContactPeopleActivity.contactpenyouback
						.setBackgroundDrawable(null);
				ContactPeopleActivity.contactpenyouback.setText("确定");
			}
			break;
		case R.id.bookeditbutton: // 新建分组
			// This button opens the new-group dialog rather than any edit mode.
			savegroupname();
			Log.i(tag, isedit + "------isedit--------" + isadd);
			break;
		}

	}

	private void bookViewcontrols() {
		bookbackbutton = (Button) findViewById(R.id.bookbackbutton);
		bookbackbutton.setBackgroundResource(R.drawable.bluebackiconlr);
		bookeditbutton = (Button) findViewById(R.id.bookeditbutton);

		ExlistView = (ExpandableListView) findViewById(R.id.expandablelistview);
		ExlistView.setClickable(true);
		ExlistView.setFocusable(true);
		ExlistView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The first load happens here, and onResume loads again right after onCreate, so a fresh
		// start queries the groups twice.
		updateData();

		bookbackbutton.setOnClickListener(this);
		bookeditbutton.setOnClickListener(this);
		exlistOnClick();
	}

	/*
	 * 监听
	 */
	private void exlistOnClick() {

		ExlistView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						Log.i(tag,
								position + "-------点击的arg2" + "数组的长度--"
										+ groups.size());
						// 列表位置换成所在组的位置, 上面展开的组不再使它错位
						position = ExpandableListView.getPackedPositionGroup(ExlistView.getExpandableListPosition(position));
						// Example: with group 0 expanded and three members shown, flat positions 1
						// to 3 are its members and 4 is group 1, so a press at 4 gives index 1. A
						// long press on a member row also yields its group's index, so the options
						// always act on the group.
						if (position < groups.size()) {
							Groupinfos info = groups.get(position);
							Log.i(tag, info.getName() + "-长点击-" + "群组id"
									+ info.getGroup_id() + "是否是群组-"
									+ info.getIsgroup());
							// The pressed row view is passed along so the send option can show its
							// mark at once.
							optionsDialog(info, position, view); // 打开选项
						}

						// Returning true consumes the long click, so no click follows it.
						return true;
					}
				});
		
		ExlistView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						Log.i(tag, groupPosition + "---arg2短点击--"
								+ childPosition + "------");
						// Both indices come from the adapter, which is built from these same
						// lists; the check skips a click whose indices fall outside them.
						if (childPosition < groupMembers.get(groupPosition).size()
								&& groupPosition < groupMembers.size()) {
							Groupinfos info = groupMembers.get(groupPosition).get(
									childPosition);
							Log.i(tag, info.getGroup_id() + "--------组id------ "
									+ info.getName() + "-------个人名字");
							// The member's group_id is handed to showDeleteDialog and later passed
							// to removeFromGroup.
							showDeleteDialog(info, info.getGroup_id()); // 删除好友
						}
						// Returning false leaves the click unconsumed, so the list's own
						// child-click handling still runs.
						return false;
					}
				});
	}

	/*
	 * 更新数据
	 */
	private void updateData() {
		// Rebuilds both levels. groupMembers.get(i) holds the members of groups.get(i), so the
		// two lists must stay the same length and order for the adapter.
		groups = biz.findGroupName(); // 找第一级别的组
		groupMembers = new ArrayList<ArrayList<Groupinfos>>(); // 第二级别的组
		// One membersOfGroup query per group, so three groups mean one findGroupName call plus
		// three member queries per refresh.
		for (int i = 0; i < groups.size(); i++) {
			int group_id = groups.get(i).getGroup_id();
			Log.i(tag, group_id + "组id" + "-----------group_id------");
			ArrayList<Groupinfos> info = biz.membersOfGroup(group_id);
			groupMembers.add(info);
		}
		// A new adapter is built on every refresh instead of updating the old one, so it always
		// sees the lists just rebuilt.
		adapter = new ContactExpandableListAdapter(AddressBookGroup.this,
				groupMembers, groups);
		ExlistView.setAdapter(adapter);
	}

	/*
	 * 填写组名，并保存起来
	 */
	private void savegroupname() {
		// Each press builds a fresh dialog and points savedialog and grouptext at it.
		savedialog = new Dialog(AddressBookGroup.this, R.style.customDialog);
		View saveview = this.getLayoutInflater().inflate(R.layout.savegroup,
				null);
		savedialog.setContentView(saveview);
		Window dialogWindow = savedialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);// 设置所在位置
		dialogWindow.setAttributes(lp);
		// Touching outside does not close it, so only the two buttons end the dialog.
		savedialog.setCanceledOnTouchOutside(false); // 点击外部不消失
		savedialog.show();
		grouptext = (EditText) saveview.findViewById(R.id.edittextgrouptext);
		Button groupsurebuts = (Button) saveview
				.findViewById(R.id.groupsurebuts);
		Button groupcancelbuts = (Button) saveview
				.findViewById(R.id.groupcancelbuts);
		groupsurebuts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String groupname = grouptext.getText().toString(); // 输入的组名
				// getText().toString() gives a String, so the empty check is the one that matters;
				// a name of only spaces passes.
				if (groupname != null && !"".equals(groupname)) { // 判断是否为空
					Log.i(tag, "组名不为空");
					Groupinfos info = new Groupinfos();
					info.setName(groupname);
					info.setIsgroup(0);
					// The group row is saved before AllContactsActivity opens with the same name
					// in the "groupname" extra, and the list shows it on return through onResume.
					biz.groupsave(info);
					Intent intent = new Intent(AddressBookGroup.this,
							AllContactsActivity.class);
					intent.putExtra("groupname", groupname);
					startActivity(intent);
					savedialog.dismiss(); // 关闭弹出框

				} else {
					Toast.makeText(AddressBookGroup.this, "请输入组名", Toast.LENGTH_LONG).show();
				}
			}
		});

		groupcancelbuts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				savedialog.dismiss();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads after any other screen, so groups and members changed elsewhere show here.
		updateData();
	}

	/**
	 * 
	 * @param infos
	 *            选中哪一个好友信息
	 * @param position
	 *            在哪个位置
	 * @param itemView
	 *            长按的列表项
	 */
	private void optionsDialog(final Groupinfos infos, final int position,
			final View itemView) {
		opdialog = new Dialog(AddressBookGroup.this, R.style.customDialog);
		View contentView = this.getLayoutInflater().inflate(
				R.layout.optionsview, null);
		opdialog.setContentView(contentView);
		Window dialogWindow = opdialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);// 设置所在位置
		dialogWindow.setAttributes(lp);
		opdialog.setCanceledOnTouchOutside(false); // 点击外部不消失
		opdialog.show();
		Button sendButton = (Button) contentView.findViewById(R.id.groupsendbutton);
		Button renameButton = (Button) contentView.findViewById(R.id.groupnameedit);
		Button deleteButton = (Button) contentView.findViewById(R.id.groupdelete);
		Button cancelButton = (Button) contentView.findViewById(R.id.xuanxiangdeletebutton);
		Button addMembersButton = (Button) contentView.findViewById(R.id.editgroupsoption);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				opdialog.dismiss();
			}
		});

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// name and number are read only for the log line below.
				String name = infos.getName();
				String number = infos.getNumber();
				// The static list lives on ContactPeopleActivity, so the choice outlives this
				// screen and is what the back button checks.
				ContactPeopleActivity.groupslinkedlist.add(infos);
				opdialog.dismiss();
				Log.i(tag, name + "-----名字-----" + number + "号码--------");
				// A group row's tag is the ViewGroupName set by the adapter; a member row has none,
				// and its group row shows the mark from the selection map when redrawn.
				ViewGroupName ctview = (ViewGroupName) itemView.getTag();
				if (ctview != null) {
					ctview.groupsend.setVisibility(View.VISIBLE);
				}
				// Marks this group position in the adapter's shared selection map so the send mark
				// survives row redraws.
				ContactExpandableListAdapter.getIsSelected()
						.put(position, true);
				// Both back buttons, here and on ContactPeopleActivity, become confirm buttons
				// once any group is marked.
				ContactPeopleActivity.contactpenyouback.setBackgroundDrawable(null);
				ContactPeopleActivity.contactpenyouback.setText("确定");
				bookbackbutton.setBackgroundDrawable(null);
				bookbackbutton.setText("确定");
			}
		});

		renameButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int groupid = infos.getGroup_id();
				// The options dialog is closed before the rename dialog opens, so only one dialog
				// is shown at a time.
				opdialog.dismiss();
				editGroupname(groupid);
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int groupid = infos.getGroup_id();
				// Both calls take the same group id: the group row is removed and its members are
				// detached from it, then updateData rebuilds both list levels together.
				biz.deleteGroup(groupid); // 根据id删除选中的
				biz.ungroupMembers(groupid);

				updateData();
				opdialog.dismiss();
			}
		});
		addMembersButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String groupname = infos.getName();
				Log.i(tag, "组名"+groupname);
				// Opens AllContactsActivity, passing the group name as the "groupname" extra.
				Intent intent = new Intent(AddressBookGroup.this, AllContactsActivity.class);
				intent.putExtra("groupname", groupname);
				startActivity(intent);
				opdialog.dismiss();
			}
		});

	}

	/*
	 * 编辑组名
	 */
	private void editGroupname(final int id) {
		// Reuses the new-group layout, so the rename dialog has the same text field and buttons as
		// savegroupname.
		editdialog = new Dialog(AddressBookGroup.this, R.style.customDialog);
		View saveview = this.getLayoutInflater().inflate(R.layout.savegroup,
				null);
		editdialog.setContentView(saveview);
		Window dialogWindow = editdialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);// 设置所在位置
		dialogWindow.setAttributes(lp);
		editdialog.setCanceledOnTouchOutside(false); // 点击外部不消失
		editdialog.show();
		grouptext = (EditText) saveview.findViewById(R.id.edittextgrouptext);
		Button groupsurebuts = (Button) saveview
				.findViewById(R.id.groupsurebuts);
		Button groupcancelbuts = (Button) saveview
				.findViewById(R.id.groupcancelbuts);
		groupsurebuts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String groupname = grouptext.getText().toString(); // 输入的组名
				if (groupname != null && !"".equals(groupname)) { // 判断是否为空
					// Saves the new name under the id captured when the options dialog opened,
					// then refreshes the list below.
					biz.updateGroupName(id, groupname);
					editdialog.dismiss(); // 关闭弹出框
					// Only the top level is reloaded. groupMembers is reused unchanged, which holds
					// as long as a rename keeps the group order.
					groups = biz.findGroupName(); // 找第一级别的组
					adapter = new ContactExpandableListAdapter(
							AddressBookGroup.this, groupMembers, groups);
					ExlistView.setAdapter(adapter);
				} else {
					Toast.makeText(AddressBookGroup.this, "请设置组名", Toast.LENGTH_LONG).show();
				}
			}
		});

		groupcancelbuts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editdialog.dismiss();
			}
		});

	}

	/*
	 * 删除好友组信息
	 */
	private void showDeleteDialog(final Groupinfos infocc, final int id) {
		// Uses R.style.dialog, unlike the other dialogs on this screen, which use
		// R.style.customDialog.
		deletedailog = new Dialog(AddressBookGroup.this, R.style.dialog);
		View contentView = this.getLayoutInflater().inflate(
				R.layout.deleteitemview, null);
		deletedailog.setContentView(contentView);
		Window dialogWindow = deletedailog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);// 设置所在位置
		dialogWindow.setAttributes(lp);
		deletedailog.setCanceledOnTouchOutside(false); // 点击外部不消失
		deletedailog.show();
		Button cancelButton = (Button) contentView.findViewById(R.id.deletequexiao); // 取消删除
		Button confirmButton = (Button) contentView.findViewById(R.id.deletesure); // 确定删除
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deletedailog.dismiss();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes the row with the id passed in, then updateData reloads both levels so
				// the deleted member disappears from its group.
				biz.removeFromGroup(id);
				updateData();
				deletedailog.dismiss();
			}
		});

	}
}
