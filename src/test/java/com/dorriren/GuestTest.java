/*
 * Drives the guest and visitor screens end to end and checks both what they show and the rows the
 * server stored. Most tests log in as the owner, open a screen, wait until its request has
 * answered, then compare the screen's text, the saved QR image or the shared intent with the
 * server's rows. read decodes saved images back with ZXing, and shared unwraps the intent the
 * share buttons hand to the chooser. guestForm reaches the guest password form through the guest
 * lock list, so the form gets the lock and car extras it needs.
 */
package com.dorriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorriren.chad4.VideoDoorActivity;
import com.dorriren.hxcloud.GuestLockActivity;
import com.dorriren.hxcloud.GuestOpenDoorActivity;
import com.dorriren.hxcloud.GuestPassActivity;
import com.dorriren.hxcloud.GuestPassAddActivity;
import com.dorriren.hxcloud.MACDoorActivity;
import com.dorriren.hxcloud.MyQrCodeActivity;
import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.vo.RsGuestLock;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/** Owner and visitor QR codes, guest locks, guest passwords, my guests, video doors. */
public class GuestTest extends AppTestBase {

	@Test
	public void ownerQrCodeShowsPasswordSavedAndShared() {
		login(OWNER, OWNER_PWD);
		MyQrCodeActivity a = start(MyQrCodeActivity.class);
		await(() -> a.findViewById(R.id.tv_title).getVisibility() == View.VISIBLE);
		// The first pass row is the one the screen's request created: the title must show its
		// password and the saved image must decode to its CODE.
		Map<String, String> pass = server.rows("pass").get(0);
		assertEquals("开门密码为：" + pass.get("PASSWORD"), text(a, R.id.tv_title));
		File qr = new File(Environment.getExternalStorageDirectory(), "qrcode.jpg");
		assertEquals(pass.get("CODE"), read(qr));
		tap(a, R.id.tv_share);
		// The owner code is shared as the saved image file, passed as the stream extra.
		assertEquals(Uri.fromFile(qr), shared(a).getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void visitorQrCodeSavedAndShared() {
		login(OWNER, OWNER_PWD);
		GuestOpenDoorActivity a = start(GuestOpenDoorActivity.class);
		await(() -> a.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);
		Map<String, String> pass = server.rows("pass").get(0);
		// The visitor code is stored with type V.
		assertEquals("V", pass.get("TYPE"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "qrcode.jpg").length() > 0);
		tap(a, R.id.tv_share);
		// Sharing first asks how to share; item 0 shares text carrying the password.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("点击获取访客授权码：" + pass.get("PASSWORD"), shared(a).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void visitorCodeNotSharedBeforeItArrivesNorWhenRefused() {
		// With VISITORAUTH set to F on every house the server refuses the visitor code.
		server.houses(OWNER).forEach(h -> h.put("VISITORAUTH", "F"));
		login(OWNER, OWNER_PWD);
		GuestOpenDoorActivity a = start(GuestOpenDoorActivity.class);
		// Right after start the latest dialog is the loading dialog the screen shows while its
		// request runs.
		ProgressDialog loading = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < 2; i++) { // before the answer, then after the refusal
			tap(a, R.id.tv_share);
			// assertSame proves a tap on share opens no new dialog, both while the code is still
			// loading and after the refusal.
			assertSame(loading, ShadowAlertDialog.getLatestAlertDialog());
			// On the first pass this waits for the answer to hide the dialog; on the second it
			// returns at once.
			await(() -> !loading.isShowing());
		}
	}

	@Test
	public void guestLockAsksWhetherTheGuestDrives() {
		login(OWNER, OWNER_PWD);
		GuestLockActivity a = start(GuestLockActivity.class);
		ListView locks = list(a, R.id.message_listView1, 2);
		for (String car : new String[] { "T", "F" }) {
			// Row 1 carries lock JWS10002; tapping it asks whether the guest drives, and the
			// positive button sends "T" as the iscar extra while the negative one sends "F".
			assertTrue(locks.performItemClick(locks.getAdapter().getView(1, null, locks), 1, 1));
			press(car.equals("T") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
			Intent i = next(a);
			assertEquals(GuestPassAddActivity.class.getName(), i.getComponent().getClassName());
			assertEquals(car, i.getStringExtra("iscar"));
			assertEquals("JWS10002", ((RsGuestLock.GuestLock) i.getSerializableExtra("guestLock")).getLOCKSN());
		}
		// The add_pwd label reads "my guests" and opens the guest password list.
		assertEquals("我的访客", text(a, R.id.add_pwd));
		tap(a, R.id.add_pwd);
		assertEquals(GuestPassActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void guestPasswordSavedAsQrAndShared() {
		GuestPassAddActivity a = guestForm();
		type(a, R.id.et_number, "13912345678");
		tap(a, R.id.tv_sumbut);
		// The confirmation dialog shows only after the server has answered, so by then the guest
		// row exists.
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		Map<String, String> g = server.rows("guest").get(0);
		assertEquals("13912345678 JWS10001 T", g.get("PHONE") + " " + g.get("LOCKSN") + " " + g.get("ISCAR"));
		assertEquals("访客有效时间为30分钟", toast());
		// The guest image is saved under a qrcode folder and named after the guest password.
		File qr = new File(Environment.getExternalStorageDirectory(), "qrcode/" + g.get("PASSWORD") + ".jpg");
		assertEquals(g.get("PASSWORD"), read(qr));
		// The dialog's positive button shares that image.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Uri.fromFile(qr), shared(a).getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void myGuestDeleted() {
		// Map.of gives an unmodifiable map, so it is copied into a HashMap that the server can
		// change; the creation time is the current time in the server's row format.
		Map<String, String> g = new HashMap<>(Map.of("RID", "1", "USERID", "1", "UNITID", "1", "PHONE", "13912345678",
				"LOCKSN", "JWS10001", "LOCKNAME", "翠苑小区北门访客通道", "PASSWORD", "123456", "STATUE", "O",
				"CREDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		server.rows("guest").add(g);
		login(OWNER, OWNER_PWD);
		GuestPassActivity a = start(GuestPassActivity.class);
		ListView guests = list(a, R.id.message_listView1, 1);
		View row = guests.getAdapter().getView(0, null, guests);
		assertEquals("访客：13912345678", ((TextView) row.findViewById(R.id.item_guest_pass_phone)).getText().toString());
		assertTrue(row.findViewById(R.id.item_guest_pass_delete).performClick());
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确定删除该访客吗？", ((TextView) d.findViewById(R.id.tv_common_hint_content)).getText().toString());
		assertTrue(d.findViewById(R.id.tv_common_hint_sure).performClick());
		// Waiting for zero rows shows the list reloaded after the delete.
		list(a, R.id.message_listView1, 0);
		// The delete changes STATUE to C on the same map object rather than removing the row, so
		// the local reference sees it.
		assertEquals("C", g.get("STATUE"));
		assertEquals("删除成功", toast());
		tap(a, R.id.add_maintain);
		assertEquals(GuestLockActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void videoDoorOpensAndIsRecorded() {
		login(OWNER, OWNER_PWD);
		MACDoorActivity a = start(MACDoorActivity.class);
		ListView doors = list(a, R.id.lv_mac_door, 2);
		assertTrue(doors.performItemClick(doors.getAdapter().getView(0, null, doors), 0, 0));
		// The door screen is started with the intent the door list started, which carries the
		// tapped door.
		VideoDoorActivity door = start(VideoDoorActivity.class, next(a));
		assertEquals("翠苑小区东门", text(door, R.id.tv_door_name));
		tap(door, R.id.tv_open_door);
		await(() -> "翠苑小区东门已开门".equals(toast()));
		// The open adds a third record row, at index 2, after the two records the server starts
		// with.
		Map<String, String> rec = server.rows("record").get(2);
		assertEquals("1 翠苑小区东门", rec.get("USERID") + " " + rec.get("LOCKNAME"));
	}

	@Test
	public void guestFormSendsOnlyMobileNumbers() {
		GuestPassAddActivity a = guestForm();
		// Empty input and wrong numbers (prefixes 12 and 16, ten or twelve digits, a letter) get a
		// toast and are never sent; prefixes 14, 15, 17 and 18 are accepted and answered with the
		// 30-minute notice.
		String[][] cases = { { "", "请输入手机号" }, { "12912345678", "请输入正确的手机号" }, { "16912345678", "请输入正确的手机号" },
				{ "1391234567", "请输入正确的手机号" }, { "139123456789", "请输入正确的手机号" }, { "1391234567a", "请输入正确的手机号" },
				{ "14912345678", "访客有效时间为30分钟" }, { "15912345678", "访客有效时间为30分钟" },
				{ "17912345678", "访客有效时间为30分钟" }, { "18912345678", "访客有效时间为30分钟" } };
		for (String[] c : cases) {
			ShadowToast.reset();
			type(a, R.id.et_number, c[0]);
			tap(a, R.id.tv_sumbut);
			// Rejected numbers toast at once, accepted ones only after the server answers, so both
			// wait here.
			await(() -> toast() != null);
			// The typed number is the assertion message, naming the case that failed.
			assertEquals(c[0], c[1], toast());
		}
		// The server holds exactly the accepted numbers, in the order they were sent.
		assertEquals(Arrays.asList("14912345678", "15912345678", "17912345678", "18912345678"),
				server.rows("guest").stream().map(g -> g.get("PHONE")).collect(Collectors.toList()));
	}

	/** The guest password form, opened from the first guest lock of the owner's lock list and the car answer. */
	private GuestPassAddActivity guestForm() {
		login(OWNER, OWNER_PWD);
		GuestLockActivity locks = start(GuestLockActivity.class);
		ListView lv = list(locks, R.id.message_listView1, 2);
		// Position 0 is lock JWS10001 and the positive button marks the guest as driving, which
		// guestPasswordSavedAsQrAndShared then expects in the stored row.
		assertTrue(lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0));
		press(DialogInterface.BUTTON_POSITIVE);
		return start(GuestPassAddActivity.class, next(locks));
	}

	private static ListView list(Activity a, int id, int count) {
		ListView lv = (ListView) a.findViewById(id);
		// Waits for an exact count, so a list still loading or holding stale rows keeps waiting
		// until the timeout fails the test.
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
		return lv;
	}

	private static void press(int button) {
		// Idling runs whatever the click posted, such as starting the next screen.
		assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text a door reader gets from a saved QR code image. */
	private static String read(File qr) {
		Bitmap b = BitmapFactory.decodeFile(qr.getPath());
		// Pixels are ARGB ints in row order, with the bitmap's width as the stride.
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		try {
			// HybridBinarizer turns the luminance into black and white; decode throws
			// ReaderException when it finds no readable QR code.
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
		} catch (ReaderException e) {
			throw new AssertionError("QR code unreadable: " + e);
		}
	}

	/** The intent the activity handed to the share chooser it started last. */
	private static Intent shared(Activity a) {
		Intent chooser = next(a);
		// A chooser intent wraps the real share intent in its EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}
}
