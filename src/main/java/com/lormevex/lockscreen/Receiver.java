/*
 * Opens the lock screen when an MCU frame carries 0x8B at index 3 and 0 at index 10. It passes
 * along the package and class of the activity currently on top, so Lock can return to it later.
 */
package com.lormevex.lockscreen;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class Receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		int[] value = intent.getIntArrayExtra("McuReadData");
		if(value!=null){	
			// Frames of 10 or fewer entries are ignored, which keeps index 10 in range.
			if(value.length > 10 && value[3]==0x8B && value[10]==0){
				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
				
				Intent lockIntent = new Intent(context, Lock.class);
				lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				lockIntent.putExtra("pkgName", cn.getPackageName());
				lockIntent.putExtra("className",cn.getClassName());
				context.startActivity(lockIntent);	
				
			}
		}
	}
	
}
