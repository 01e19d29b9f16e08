/*
 * Gives every test class a fresh in-process server and the helpers that drive Robolectric
 * activities by view id. A test builds screens with start, acts on them with type, tap and pull,
 * and waits with await, which keeps idling the main looper because request answers arrive on
 * worker threads and are posted back to it. login chains these helpers. After each test, the
 * teardown waits until no request thread remains and then closes the shared progress dialog, so
 * the next test starts with nothing in flight.
 */
package com.dorriren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorriren.hxcloud.Login_Activity;
import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app under Robolectric against the stand-in server, started in-process and reset for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * The account most tests log in as; tests about other users pass their own mobile and password
	 * to login.
	 */
	protected static final String OWNER = "13800000000";
	protected static final String OWNER_PWD = "123456";
	protected StubServer server;

	@Before
	public void startServer() {
		server = StubServer.start();
		// reset puts back the rows earlier tests changed, so every test starts from the same
		// server data.
		server.reset();
		// Robolectric's Toast.makeText gives a text toast no view (as Android 11 and later do), while
		// ToastUtil styles the view its first toast has on the app's target SDK 28: hand it one that has it.
		Context app = RuntimeEnvironment.getApplication();
		TextView message = new TextView(app);
		message.setId(android.R.id.message);
		ToastUtil.toast = new Toast(app);
		ToastUtil.toast.setView(message);
	}

	/**
	 * Lets the answers to this test's requests reach this test, not the next one's set-up; then closes the
	 * app's one progress dialog, which is static, while this test's windows still live.
	 */
	@After
	public void finishRequestsAndCloseLoadDialog() {
		// Checks before and after idling, because idling can run a callback that starts a new
		// request; the wait ends only when no request ran before the idle and none runs after it.
		await(() -> {
			boolean none = !sending();
			shadowOf(Looper.getMainLooper()).idle();
			return none && !sending();
		});
		Util.dismissLoadDialog();
	}

	/**
	 * Any live thread named HttpUtils counts as a request still in flight.
	 */
	private static boolean sending() {
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("HttpUtils"));
	}

	/** Lets the main looper run until the condition holds (requests answer on other threads). */
	protected static void await(BooleanSupplier done) {
		// Polls every 20 ms for up to 15 s; a condition still false after that fails the test with
		// "timed out" instead of hanging.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling first lets answers that are already posted update the screen before the
			// condition is read.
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
		// setup runs create, start, resume and visible in turn; passing an intent lets a test open
		// a screen with the extras another screen put in its intent.
		ActivityController<T> ac = intent == null ? Robolectric.buildActivity(c) : Robolectric.buildActivity(c, intent);
		return ac.setup().get();
	}

	/** The activity the given one started last, or null. */
	protected static Intent next(Activity a) {
		// Each call consumes the intent it returns, so a second call yields the following start,
		// or null.
		return shadowOf(a).getNextStartedActivity();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		// performClick returns false when the view has no click listener, so this also checks that
		// the tap did something.
		assertTrue(v.performClick());
	}

	/** Pulls the screen's list (in main_srl_view) down, as a user does, and lets its delayed reload start. */
	protected static void pull(Activity a) throws Exception {
		// The refresh listener is held in a private field with no getter, so it is read by
		// reflection; this depends on that field name in the support library.
		java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.main_srl_view))).onRefresh();
		// Runs the callbacks the screen posted with a delay of up to two seconds, which covers the
		// delayed reload.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the app's last toast, or null when none was shown (answers that came since show up only after an await). */
	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Logs in through the login screen and waits until it has finished or shown a toast of its own. */
	protected Login_Activity login(String mobile, String pwd) {
		Login_Activity a = start(Login_Activity.class);
		type(a, R.id.login_editText1, mobile);
		type(a, R.id.login_editText2, pwd);
		// Clears earlier toasts so only a toast raised by this login ends the wait.
		ShadowToast.reset();
		tap(a, R.id.login_textView04);
		// A successful login finishes the screen and a failed one shows a toast; either ends the
		// wait.
		await(() -> a.isFinishing() || toast() != null);
		return a;
	}
}
