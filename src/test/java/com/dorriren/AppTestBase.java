package com.dorriren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorriren.hxcloud.Login_Activity;
import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.dialog.ToastUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app under Robolectric against the stand-in server, started in-process and reset for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String OWNER = "13800000000";
	protected static final String OWNER_PWD = "123456";
	protected StubServer server;

	@Before
	public void startServer() {
		server = StubServer.start();
		server.reset();
		ToastUtil.toast = null;
	}

	/** Lets the main looper run until the condition holds (requests answer on other threads). */
	protected static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> c) {
		return start(c, null);
	}

	protected static <T extends Activity> T start(Class<T> c, Intent intent) {
		ActivityController<T> ac = intent == null ? Robolectric.buildActivity(c) : Robolectric.buildActivity(c, intent);
		return ac.setup().get();
	}

	/** The activity the given one started last, or null. */
	protected static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue(v.performClick());
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the app's shared toast, or null when none was shown. */
	protected static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Logs in through the login screen and waits until it has finished. */
	protected Login_Activity login(String mobile, String pwd) {
		Login_Activity a = start(Login_Activity.class);
		type(a, R.id.login_editText1, mobile);
		type(a, R.id.login_editText2, pwd);
		tap(a, R.id.login_textView04);
		await(() -> a.isFinishing() || toast() != null);
		return a;
	}
}
