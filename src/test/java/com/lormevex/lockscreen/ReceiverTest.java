/*
 * Checks Receiver by sending fake MCU read broadcasts through the application and idling the main
 * looper. Only one exact frame should start Lock, as a new task, with the front task's package and
 * class passed along as extras. Any other frame, a short frame or a missing extra should start no
 * activity at all.
 */
package com.lormevex.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Plays the MCU's device service: a read broadcast with the given frame. */
	private void mcuRead(int[] frame) {
		Intent intent = new Intent("com.lormevex.device.McuReadUart");
		// A null frame leaves the McuReadData extra off entirely, so Receiver gets an intent with
		// no frame.
		if (frame != null) {
			intent.putExtra("McuReadData", frame);
		}
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lockFrameOpensLockOverTheAppInFront() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.lormevex.radio.activity", "com.lormevex.radio.activity.RadioActivity");
		// This task is what Receiver should read as the app in front and copy into Lock's extras.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));

		// Differs from the unlock frame only at index 10, 0x00 instead of 0x01.
		mcuRead(new int[]{0x5a, 0xA5, 0x09, 0x8B, 0x00, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00, 0x59});

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Lock.class.getName(), started.getComponent().getClassName());
		// Masking checks that NEW_TASK is set without requiring the flags to hold nothing else.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertEquals("com.lormevex.radio.activity", started.getStringExtra("pkgName"));
		assertEquals("com.lormevex.radio.activity.RadioActivity", started.getStringExtra("className"));
	}

	@Test
	public void otherFramesStartNothing() {
		// The unlock frame, a frame cut to ten entries and a missing extra must each start
		// nothing.
		mcuRead(new int[]{0x5a, 0xA5, 0x09, 0x8B, 0x00, 0x10, 0x00, 0x00, 0x00, 0x00, 0x01, 0x59});
		mcuRead(new int[]{0x5a, 0xA5, 0x09, 0x8B, 0x00, 0x10, 0x00, 0x00, 0x00, 0x00});
		mcuRead(null);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
