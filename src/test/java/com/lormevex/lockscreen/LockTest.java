/*
 * Drives the Lock activity under Robolectric. Each test fakes the front task, starts Lock with a
 * saved package and the RadioActivity class as extras, and then delivers broadcasts, clicks or
 * looper time. Results are read from what the shadow application recorded: the activities it
 * started, the last int array sent with Lock.SERIAL_MCU_ACTION, and Lock's finishing state.
 */
package com.lormevex.lockscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
	private static final String RADIO = "com.lormevex.radio.activity";
	private static final String RADIO_CLASS = RADIO + ".RadioActivity";
	/**
	 * Every close path must leave exactly this array as the last MCU write. The comparison is
	 * element by element on ints, so the negative entry must match as written.
	 */
	private static final int[] LCD_FRAME = {0x5a, 0xA5, 0x03, 0x32, 0x01, -0x36};

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<Lock> controller;
	private Lock lock;

	/** Opens Lock as Receiver does, over the saved app, with the given task in front. */
	private void open(String pkgName, String topPkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(topPkg, topPkg + ".Top");
		// The fake task list has to be in place before Lock is built, so that Lock sees topPkg as
		// the front task when it is created.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		Intent intent = new Intent(app, Lock.class).putExtra("pkgName", pkgName).putExtra("className", RADIO_CLASS);
		// setup() runs create, start and resume, which registers Lock's receivers before any test
		// sends a broadcast.
		controller = Robolectric.buildActivity(Lock.class, intent).setup();
		lock = controller.get();
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		// Receivers run on the main looper, so idling it delivers the broadcast before the
		// assertions run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int[] lastMcuWrite() {
		// Stays null if Lock never wrote to the MCU. Each later match overwrites the earlier one,
		// so the newest frame in send order wins.
		int[] last = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (Lock.SERIAL_MCU_ACTION.equals(intent.getAction())) {
				last = intent.getIntArrayExtra(Lock.SERIAL_MCU_DATA);
			}
		}
		return last;
	}

	private String text(int id) {
		return ((TextView) lock.findViewById(id)).getText().toString();
	}

	/** The shown date and time, as they read a moment before and after the check. */
	private void assertClock(String datePattern) {
		Date before = new Date();
		String data = text(R.id.tv_data);
		String time = text(R.id.tv_time);
		Date after = new Date();
		// The quoted space joins the locale's date pattern to the English weekday name, matching
		// how tv_data reads.
		SimpleDateFormat day = new SimpleDateFormat(datePattern + "' 'EEEE", Locale.ENGLISH);
		assertTrue(data, data.equals(day.format(before)) || data.equals(day.format(after)));
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
		// Accepting either reading keeps the check from failing when a minute boundary passes
		// between the two Date samples.
		assertTrue(time, time.equals(hhmm.format(before)) || time.equals(hhmm.format(after)));
	}

	private void assertClosed(boolean restarted) {
		// Returns null when nothing was started, which is the case the false branch expects.
		Intent started = shadowOf(app).getNextStartedActivity();
		if (restarted) {
			assertEquals(new ComponentName(RADIO, RADIO_CLASS), started.getComponent());
		} else {
			assertNull(started);
		}
		assertArrayEquals(LCD_FRAME, lastMcuWrite());
		assertTrue(lock.isFinishing());
	}

	@Test
	public void showsDateAndTimeAndSendsTheMcuHome() {
		open(RADIO, RADIO);
		// No MCU frame exists right after setup; the write comes only after looper time passes.
		assertNull(lastMcuWrite());
		// Advancing the looper by 800 ms lets Lock's delayed work run, which fills the clock and
		// sends the frame checked below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertClock("dd.MM.yyyy");
		assertArrayEquals(new int[]{0x5a, 0xA5, 0x05, 0x03, 0x00, 0x00, 0x01, -0x09}, lastMcuWrite());
	}

	@Test
	@Config(qualifiers = "zh")
	public void chineseDateStartsWithTheYear() {
		// The zh qualifier puts the year first in the expected date.
		open(RADIO, RADIO);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertClock("yyyy.MM.dd");
	}

	@Test
	public void timeTickRefreshesTheClock() {
		open(RADIO, RADIO);
		broadcast(new Intent(Intent.ACTION_TIME_TICK));
		assertClock("dd.MM.yyyy");
	}

	@Test
	public void unlockFrameIsLoggedAndHandsBackToTheSavedApp() {
		open(RADIO, RADIO);
		broadcast(new Intent("com.lormevex.device.McuReadUart")
				.putExtra("McuReadData", new int[]{0x5a, 0xA5, 0x09, 0x8B, 0x00, 0x10, 0x00, 0x00, 0x00, 0x00, 0x01, 0x59}));
		// The first LockScreen log line is the received frame in Binary's spaced hex form.
		assertEquals("onReceiver:5A A5 09 8B 00 10 00 00 00 00 01 59", ShadowLog.getLogsForTag("LockScreen").get(0).msg);
		assertClosed(true);
	}

	@Test
	public void closeBroadcastHandsBackFromTheLockScreenItself() {
		// Lock's own package is in front, yet the saved radio app is still started again.
		open(RADIO, "com.lormevex.lockscreen");
		broadcast(new Intent("com.lormevex.lockscreen_closed"));
		assertClosed(true);
	}

	@Test
	public void appOutsideAppListIsNotStartedAgain() {
		// When the saved package is not the radio app, Lock still sends the LCD frame and finishes
		// but starts nothing.
		open("com.example.maps", "com.example.maps");
		broadcast(new Intent("com.lormevex.lockscreen_closed"));
		assertClosed(false);
	}

	@Test
	public void tapOnTheTimeHandsBackToTheSavedApp() {
		open(RADIO, RADIO);
		lock.findViewById(R.id.layout_time).performClick();
		assertClosed(true);
	}

	@Test
	public void destroyReleasesTheReceiver() {
		open(RADIO, RADIO);
		Intent closed = new Intent("com.lormevex.lockscreen_closed");
		// The receiver is registered while Lock is alive and must be gone after destroy.
		assertTrue(shadowOf(app).hasReceiverForIntent(closed));
		controller.pause().stop().destroy();
		assertFalse(shadowOf(app).hasReceiverForIntent(closed));
	}
}
