/*
 * Receives two broadcast actions and turns them into an explicit start or stop of UploadService;
 * any other action falls through both branches and nothing happens.
 */
package com.branoza.timeschedulemaster.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UploadReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.suning.call.ServiceUploadStart")){
			Intent it = new Intent("com.suning.call.Service_Start");
			// setClass makes the intent explicit, so the service is reached by class while the
			// action string still travels with the start intent.
			it.setClass(context, UploadService.class);
			context.startService(it);
		} else if(intent.getAction().equals("com.suning.call.ServiceUploadStop")){
			Intent it = new Intent();
			it.setClass(context, UploadService.class);
			context.stopService(it);
		}
	}

}
