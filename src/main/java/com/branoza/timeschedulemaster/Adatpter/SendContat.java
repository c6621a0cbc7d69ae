/*
 * Backs an editable list of recipients, where each row shows a name, a number and a delete button.
 * Pressing delete removes that entry from the shared list and rebinds the same list, so the list
 * view redraws without that row.
 */
package com.branoza.timeschedulemaster.Adatpter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.branoza.timeschedulemaster.TimeInfo.Groupinfos;
import com.branoza.timeschedulemaster.activity.R;

import java.util.ArrayList;

public class SendContat extends BaseAdapter {

	/**
	 * Never null; it is the same list object the caller passed in, and it is changed in place when
	 * a row is deleted.
	 */
	ArrayList<Groupinfos> entries;
	LayoutInflater inflater;
	Handler handler;
	 
	Context context;
	Resources res;
	public SendContat(Context context, ArrayList<Groupinfos> groupinfo){
		changeData(groupinfo);
		this.inflater= LayoutInflater.from(context);
		this.context=context;
		this.res=context.getResources();
	
	}
	
	 public void changeData(ArrayList<Groupinfos> typearray){
		if(typearray==null){
			this.entries=new ArrayList<Groupinfos>();
		}else{
			this.entries=typearray;
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup arg2) {
		final Groupinfos info_s = entries.get(position);
		ViewPhone viewhonelists=null;
		
		 if(convertview == null)
		 {
			 viewhonelists = new ViewPhone();
		   convertview = inflater.inflate(R.layout.listsenditem, null);
		   viewhonelists.pname = (TextView) convertview.findViewById(R.id.phonenamelist);
		   viewhonelists.pnumber = (TextView) convertview.findViewById(R.id.phonenumberlist);
		   viewhonelists.pbutton = (Button) convertview.findViewById(R.id.phonedeletelist);
		   convertview.setTag(viewhonelists);
		 }
		 else
		 {
		   viewhonelists = (ViewPhone) convertview.getTag();
		 }
		  
		 viewhonelists.pname.setText(info_s.getName());
		 String phonenumber = info_s.getNumber();
		 
		 // A missing number shows as empty text, which also clears whatever a reused row showed
		 // before.
		 if(phonenumber!=null){
			 viewhonelists.pnumber.setText(phonenumber);
		 }else{
			 viewhonelists.pnumber.setText("");
			 
		 }
		 
		 
		 // A fresh listener is set on every bind, so a reused row deletes the entry it shows now,
		 // not the one it showed first.
		 viewhonelists.pbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Removes the first entry equal to this one; changeData on the same list then
				// triggers notifyDataSetChanged.
				entries.remove(info_s);
				changeData(entries);
				
			}
		});
		 
		 
		 
		return convertview;
	}
	static class ViewPhone {
		TextView pname;
		TextView pnumber;
		Button pbutton;
	}

	 

}
