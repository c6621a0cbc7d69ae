/*
 * Shows the text passed in the "nihao" extra on a screen without a title bar, and closes when its
 * single button is tapped.
 */
package com.branoza.timeschedulemaster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Dianji extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.dianjibiew);

		Intent intent = getIntent();
		String neirong = intent.getStringExtra("nihao");

		TextView tingshiziduan = (TextView) findViewById(R.id.tingshiziduan);
		tingshiziduan.setText(neirong);

		Button qudinghahah = (Button) findViewById(R.id.qudinghahah);
		qudinghahah.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Dianji.this.finish();
			}
		});
	}

}
