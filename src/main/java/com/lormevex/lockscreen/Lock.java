/*
 * Shows a full-screen clock with date and weekday while a frame from the MCU link keeps it open,
 * then returns the user to the app that was on top when it appeared. Receiver starts it with the
 * previous top activity's package and class as extras. onResume reads those extras and, after a
 * short delay, fills the clock and sends a frame through gotoHome. A registered receiver refreshes
 * the clock on time broadcasts, and calls onStop on a closing broadcast or a matching MCU frame.
 * onStop relaunches the saved activity once, guarded by isShow, then sends another frame and
 * finishes.
 */
package com.lormevex.lockscreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Lock extends Activity implements View.OnClickListener{
	int screenWidth = 0;
	int screenHeight = 0;
	private LayoutInflater inflater;
	private RelativeLayout layout_lock;
	private TextView tv_time;
	private TextView tv_data;
	
	/**
	 * Weekday names indexed 0 for Sunday through 6 for Saturday, matching Calendar.DAY_OF_WEEK
	 * minus one.
	 */
	private String[] weekDay;
	
	private byte[] data = new byte[]{0x5a,(byte)0xA5,0x09,(byte)0x8D,0x00,0x10,0x00,0x00,0x00,0x00,0x00,0x59};
	private byte[] data1 = new byte[]{0x5a,(byte)0xA5,0x09,(byte)0x8D,0x00,0x10,0x00,0x00,0x00,0x00,0x01,0x59};
	public static final String SERIAL_MCU_ACTION = "com.lormevex.device.McuWriteUart";
	public static final String SERIAL_MCU_DATA = "McuWriteData";
	
	/**
	 * Package and class of the activity that was on top before this screen; set from intent extras
	 * in onResume, and null if those extras are absent.
	 */
	private String pkgName = "";
	private String className = "";

	/**
	 * Only packages in this list are relaunched by onStop; any other saved package is left alone.
	 */
	List<String> appList = Arrays.asList(new String[]{"com.lormevex.dvd", "com.lormevex.bt", "com.lormevex.auxx.activity", 
			"com.lormevex.radio.activity", "com.lormevex.ipod", "com.lormevex.canbus", "com.lormevex.xingche3", "com.lormevex.cmmv","com.lormevex.music"});
	/**
	 * True from onResume until the first onStop call, so the saved activity is relaunched at most
	 * once even though onStop can be reached from a click, a broadcast or the lifecycle.
	 */
	private boolean isShow = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		layout_lock = (RelativeLayout) inflater.inflate(R.layout.layout_lock, null);
		setContentView(layout_lock);
		
		tv_time = (TextView) layout_lock.findViewById(R.id.tv_time);
		tv_data = (TextView) layout_lock.findViewById(R.id.tv_data);
		layout_lock.findViewById(R.id.layout_time).setOnClickListener(this);
		
		weekDay = new String[]{this.getResources().getString(R.string.sunday),
				this.getResources().getString(R.string.monday),
				this.getResources().getString(R.string.tuesday),
				this.getResources().getString(R.string.wednesday),
				this.getResources().getString(R.string.thursday),
				this.getResources().getString(R.string.friday),
				this.getResources().getString(R.string.saturday)};
		
		// One receiver handles the close request, minute ticks, clock and time-zone changes, and
		// incoming MCU frames; it stays registered until onDestroy.
		IntentFilter commandFilter = new IntentFilter(); 
		commandFilter.addAction("com.lormevex.lockscreen_closed"); 
		commandFilter.addAction(Intent.ACTION_TIME_TICK);
		commandFilter.addAction(Intent.ACTION_TIME_CHANGED);
		commandFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED); 
		commandFilter.addAction("com.lormevex.device.McuReadUart");
		registerReceiver(mIntentReceiver, commandFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
		isShow = true;
		Intent intent = getIntent();
		// Extras supplied by Receiver when it launched this activity.
		pkgName = intent.getStringExtra("pkgName");
		className = intent.getStringExtra("className");
		
		// After 800 ms the clock is filled and gotoHome sends its frame; until then the text views
		// keep their layout text.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Wednesday gives 4 - 1 =
				// 3, the wednesday string.
				tv_data.setText(getDate()+" "+getWeekDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1));
				tv_time.setText(getTime());
				gotoHome();
			}
		}, 800);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_time:
			// Tapping the time area takes the same dismissal path as the other triggers, which
			// ends in finish().
			onStop();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onStop() {
		if(isShow){
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			// Reads the top activity of the most recent task; the saved component is restarted
			// only if that top activity is still the saved app or this lock screen, and the saved
			// package is in appList.
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
			String tempPkgName = cn.getPackageName();
			if((tempPkgName.equals(pkgName)||(tempPkgName.equals("com.lormevex.lockscreen"))) &&(appList.indexOf(pkgName) != -1)){
				ComponentName cn1 = new ComponentName(pkgName, className);
				Intent intent = new Intent();
				intent.setComponent(cn1);			
				startActivity(intent);		
			}	
			
		}
		isShow = false;
		// Frame sent on every dismissal, whether or not an activity was relaunched; its checksum
		// works out to 0 - 3 - 0x32 - 1 = -54.
		int[] lcd_data1 = {0x5a, 0xA5, 0x03, 0x32, 0x01, 0};
		// last byte is the checksum of the length, command and payload bytes
		lcd_data1[5] = 0 - lcd_data1[2] - lcd_data1[3] - lcd_data1[4];
		Intent mIntent = new Intent();
		mIntent.setAction(SERIAL_MCU_ACTION);
		mIntent.putExtra(SERIAL_MCU_DATA, lcd_data1);
		sendBroadcast(mIntent);
		super.onStop();
		// finish() runs after the frame is sent, so every dismissal path closes the screen.
		finish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mIntentReceiver);
	}
	
	private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.lormevex.device.McuReadUart".equals(action)) {
				int[] value = intent.getIntArrayExtra("McuReadData");
				if (value != null) {
					Binary bin = new Binary(value);
					Log.d("LockScreen", "onReceiver:" + bin.getString());
					// A frame longer than 10 entries with 0x8B at index 3 and 1 at index 10 closes
					// the screen; Receiver opens it on the same frame with 0 at index 10.
					if(value.length > 10 && value[3]==0x8B && value[10]==1){
						// Exceptions from onStop here, such as from the task query, are caught and
						// printed so the receiver keeps running.
						try {
							onStop();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}else if("com.lormevex.lockscreen_closed".equals(action)){
				onStop();
			}else{
				tv_data.setText(getDate()+" "+getWeekDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1));
				tv_time.setText(getTime());
			}
		}
	};
	
	  private String getDate() { 
			SimpleDateFormat formatter;
			// Chinese locales get year-first dates and others get day-first dates, both
			// dot-separated.
			if(isZh()){
				 formatter = new SimpleDateFormat("yyyy.MM.dd");     
			}else{
				 formatter = new SimpleDateFormat("dd.MM.yyyy");  
			}
	        Date curDate    =   new   Date(System.currentTimeMillis());//获取当前时间     
	        return formatter.format(curDate);
	  }

	
	private String getTime(){
		// Hours in 24-hour form, then minutes.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");     
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间     
		return formatter.format(curDate);
		
	}
	
	/**
	 * i must be 0 to 6; callers pass DAY_OF_WEEK - 1.
	 */
	private String getWeekDay(int i){
		return weekDay[i];
		
	}
	
	public void gotoHome(){		
		// The checksum here works out to 0 - 5 - 3 - 0 - 0 - 1 = -9.
		int[] t = new int[]{0x5a,0xA5,5,3,0x00, 0x00, 0x01,0};
		// last byte is the checksum of the length, command and payload bytes
		t[7] = 0 - t[2] - t[3] - t[4] - t[5] - t[6];
		sendDataToBroadCast(t);
	}
	
	  /**
	   * Wraps an int frame in the McuWriteUart broadcast under the McuWriteData extra; onStop
	   * builds the same broadcast inline.
	   */
	  public void sendDataToBroadCast(int[] value) {
		  	Intent mIntent = new Intent();
			mIntent.setAction(Lock.SERIAL_MCU_ACTION);
			mIntent.putExtra(Lock.SERIAL_MCU_DATA, value);
			this.sendBroadcast(mIntent);
	    }
	  
	  private boolean isZh() {
			Locale locale  =  getResources().getConfiguration().locale; 
            String language  =  locale.getLanguage();
            // endsWith on the language code matches a plain zh.
            if  (language.endsWith("zh")) 
                return   true; 
            else 
                return   false; 
	  }
	
}
