/*
 * Backs the settings menu, where each row shows one label string and the first four positions also
 * get a fixed icon. Icons are chosen by row position, not by label text. If the labels are
 * reordered, they move away from their icons.
 */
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

public class SettingsAdatpter extends BaseAdapter {
	
	ArrayList<String> typearray;
	LayoutInflater inflater;
	Context context;
	Resources res;
	
	public SettingsAdatpter(Context context, ArrayList<String> typearray){
		changeData(typearray);
		this.inflater= LayoutInflater.from(context);
		this.context=context;
		this.res=context.getResources();
	}
	
	/**
	 * Null becomes an empty list, so getCount and getItem always have a list to read.
	 */
	public void changeData( ArrayList<String> typearray){
		if(typearray==null){
			this.typearray=new ArrayList<String>();
		}else{
			this.typearray=typearray;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return typearray.size();
	}

	@Override
	public Object getItem(int position) {
		return typearray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup arg2) {
		 	String  info_s = typearray.get(position);
			 ViewSearch searchlayout = null;
			 if(convertview == null)
			 {
				 searchlayout = new ViewSearch();
			   convertview = inflater.inflate(R.layout.settingslistitme, null);
			   searchlayout.settingstype = (TextView) convertview.findViewById(R.id.setingsbelllr) ;
			   searchlayout.imageviewyin = (ImageView) convertview.findViewById(R.id.imageviewyin);
			   
			   convertview.setTag(searchlayout);
			 }
			 else
			 {
			   searchlayout = (ViewSearch) convertview.getTag();
			 }
			 
			 searchlayout.settingstype.setText(info_s);
			 // Position picks the icon: 0 through 3 each map to one drawable, and position 4 or
			 // later hides the icon.
			 if(position ==0){
				 // Visibility is set back to VISIBLE in each branch because a reused row may have
				 // been hidden while it showed position 4 or later.
				 searchlayout.imageviewyin.setVisibility(View.VISIBLE);
				 searchlayout.imageviewyin.setBackgroundResource(R.drawable.xitontogzhi);
			 }else if(position ==1){
				 searchlayout.imageviewyin.setVisibility(View.VISIBLE);
				 searchlayout.imageviewyin.setBackgroundResource(R.drawable.yinyveting);
			 }else if(position ==2){
				 searchlayout.imageviewyin.setVisibility(View.VISIBLE);
				 searchlayout.imageviewyin.setBackgroundResource(R.drawable.gentxl);
			 }else if(position ==3){
				 searchlayout.imageviewyin.setVisibility(View.VISIBLE);
				 searchlayout.imageviewyin.setBackgroundResource(R.drawable.genxin);
			 }else{
				 // INVISIBLE, unlike GONE, keeps the icon's space in the row layout.
				 searchlayout.imageviewyin.setVisibility(View.INVISIBLE);
				 
			 }
			  
		return convertview;
	}
	/**
	 * Holds the row's label and icon widgets so reused views skip findViewById.
	 */
	static class ViewSearch {
		
		TextView settingstype;
		ImageView imageviewyin;
	 }
	

}
