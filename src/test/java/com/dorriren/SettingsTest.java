/*
 * Robolectric tests that drive the member-info, settings, feedback, contact, lease, repair and
 * face screens against the in-memory `server` inherited from AppTestBase. Each test logs in,
 * starts one screen and works it through the inherited tap, type and start helpers. Where work
 * finishes asynchronously, it polls with await. It then checks server rows, stored preferences,
 * the latest toast, dialog or popup, and the intent the screen started next. Tests that chain
 * screens pass the intent taken with next into start, so the second screen opens with what the
 * first one sent.
 */
package com.dorriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorriren.face.AddFaceActivity;
import com.dorriren.face.FaceListActivity;
import com.dorriren.hxcloud.ContactPropertyList;
import com.dorriren.hxcloud.FeedbackActivity;
import com.dorriren.hxcloud.FeedbackList;
import com.dorriren.hxcloud.GuestPassActivity;
import com.dorriren.hxcloud.HouseLeaseList;
import com.dorriren.hxcloud.HouseLease_detail;
import com.dorriren.hxcloud.Login_Activity;
import com.dorriren.hxcloud.MaintainList;
import com.dorriren.hxcloud.MemberInfoActivity;
import com.dorriren.hxcloud.MyHouseLeaseList;
import com.dorriren.hxcloud.PtnActivity;
import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.SetActivity;
import com.dorriren.hxcloud.UpdateUserInfoActivity;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.dialog.PtnDialog;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.util.PrefrenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Member info, settings, feedback, contacts, leases, repairs, faces. */
public class SettingsTest extends AppTestBase {

	/**
	 * Waits for an adapter to be set before returning the list, so counts and rows read by callers
	 * come from a filled list and not from one still loading.
	 */
	private static ListView list(Activity a, int id) {
		ListView lv = a.findViewById(id);
		await(() -> lv.getAdapter() != null);
		return lv;
	}

	/** Checks the message of the latest (support) alert dialog and taps its positive button. */
	private static void confirm(String message) {
		// The cast assumes the latest dialog is a support AlertDialog; a PtnDialog or framework
		// dialog there fails with ClassCastException before the message check.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the button click posted (dismissal, started intents,
		// requests), so the caller sees its effects right away.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void sexChosenInPopupReachesServer() {
		login(OWNER, OWNER_PWD);
		MemberInfoActivity a = start(MemberInfoActivity.class);
		assertEquals("男", text(a, R.id.tv_sex));
		tap(a, R.id.rl_sex);
		// The sex choice is a popup window, not a dialog, so it is reached through the application
		// shadow's latest popup and clicked there.
		shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pw_female).performClick();
		// The label is polled rather than read once, because the change may arrive only after a
		// round trip to the server.
		await(() -> text(a, R.id.tv_sex).equals("女"));
		assertEquals("女", server.user(OWNER).get("SEX"));
	}

	@Test
	public void refusedProfileEditIsNotStored() {
		login(OWNER, OWNER_PWD);
		MemberInfoActivity a = start(MemberInfoActivity.class);
		// Deleting the user row makes the server refuse the update, which shows that a refusal
		// leaves both the stored SEX preference and the label at the old value.
		server.rows("user").remove(server.user(OWNER));
		tap(a, R.id.rl_sex);
		shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pw_female).performClick();
		await(() -> "该用户不存在".equals(toast()));
		assertEquals("男", PrefrenceUtils.getStringUser("SEX", a));
		assertEquals("男", text(a, R.id.tv_sex));
	}

	@Test
	public void userNameEditReachesServer() {
		login(OWNER, OWNER_PWD);
		MemberInfoActivity m = start(MemberInfoActivity.class);
		tap(m, R.id.rl_username);
		// The intent MemberInfoActivity started is handed on, so the edit screen opens with what
		// that screen put in it, including the current name checked next.
		UpdateUserInfoActivity a = start(UpdateUserInfoActivity.class, next(m));
		assertEquals("zhangwei", text(a, R.id.et_value));
		type(a, R.id.et_value, "weiwei");
		tap(a, R.id.tv_finish);
		// A finishing activity marks the save as done; the server and preferences are read only
		// after that.
		await(a::isFinishing);
		assertEquals("weiwei", server.user(OWNER).get("USERNAME"));
		assertEquals("weiwei", PrefrenceUtils.getStringUser("USERNAME", a));
	}

	@Test
	public void signInOncePerDayAddsPoints() {
		login(OWNER, OWNER_PWD);
		MemberInfoActivity m = start(MemberInfoActivity.class);
		tap(m, R.id.rl_ptn);
		PtnActivity a = start(PtnActivity.class, next(m));
		// Points start at 20 and one sign-in adds 5, giving 25 on screen and in PTNADDUP.
		assertEquals("20", text(a, R.id.tv_ptn));
		tap(a, R.id.tv_sign);
		await(() -> text(a, R.id.tv_ptn).equals("25"));
		assertEquals("25", server.user(OWNER).get("PTNADDUP"));
		PtnDialog d = (PtnDialog) ShadowDialog.getLatestDialog();
		assertEquals("签到成功，积分+5", ((TextView) d.findViewById(R.id.tv_sing_tip)).getText().toString());
		// A second sign-in on the same day must be refused with a toast and leave the total at 25.
		tap(a, R.id.tv_sign);
		await(() -> "今天已经签到过了".equals(toast()));
		assertEquals("25", server.user(OWNER).get("PTNADDUP"));
	}

	@Test
	public void doNotDisturbReachesServer() {
		login(OWNER, OWNER_PWD);
		SetActivity a = start(SetActivity.class);
		// The toggle is clicked only after the dialog shown on start is gone, so the click is not
		// lost behind it.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		a.findViewById(R.id.sb_dnd).performClick();
		await(() -> "勿扰模式已开启".equals(toast()));
		// The nodisturb table is expected to hold a single row, read at index 0.
		assertEquals("T", server.rows("nodisturb").get(0).get("STATUS"));
	}

	@Test
	public void versionCheckHandsDownloadOn() {
		login(OWNER, OWNER_PWD);
		// Storage is marked mounted before the screen starts, so any storage check the update path
		// makes sees it as available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SetActivity a = start(SetActivity.class);
		tap(a, R.id.rel_versions);
		// This waits for a support AlertDialog specifically, so any other dialog the screen shows
		// first does not satisfy the wait.
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		confirm("有新版本是否更新？");
		DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
		// Request 0 is the first download queued with the shadow DownloadManager; its URI must be
		// the APK address returned by the version check.
		assertEquals("http://203.0.113.10:8080/images/apk/app-2.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
	}

	@Test
	public void logoutClearsStateAndOpensLogin() {
		login(OWNER, OWNER_PWD);
		SetActivity a = start(SetActivity.class);
		tap(a, R.id.rel_exit);
		confirm("确定退出吗？");
		// Logout resets state to "0" but keeps LOGIN_MOBILE, and the next started activity must be
		// the login screen.
		assertEquals("0", PrefrenceUtils.getStringUser("state", a));
		assertEquals(OWNER, PrefrenceUtils.getStringUser("LOGIN_MOBILE", a));
		assertEquals(Login_Activity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void feedbackWrittenFromListReachesServer() {
		login(OWNER, OWNER_PWD);
		FeedbackList l = start(FeedbackList.class);
		// One suggestion row exists beforehand, so the new one is expected at index 1 below.
		assertEquals(1, list(l, R.id.message_listView1).getAdapter().getCount());
		tap(l, R.id.add_maintain);
		FeedbackActivity a = start(FeedbackActivity.class, next(l));
		// Choosing tx_complaints is what makes the stored TYPE "1".
		tap(a, R.id.tx_complaints);
		type(a, R.id.et_content, "电梯太慢");
		type(a, R.id.et_contact, "13900000000");
		tap(a, R.id.tv_submit);
		await(a::isFinishing);
		Map<String, String> row = server.rows("suggestion").get(1);
		assertEquals("电梯太慢", row.get("MEMO"));
		assertEquals("1", row.get("TYPE"));
		assertEquals("13900000000", row.get("CONTACT"));
	}

	@Test
	public void feedbackRefusesEmptyAndStopsAt200() {
		// No login here, because the empty check and the length limit are expected to act before
		// any request; the suggestion count stays at its starting 1.
		FeedbackActivity a = start(FeedbackActivity.class);
		tap(a, R.id.tv_submit);
		assertEquals("内容不能为空", toast());
		EditText et = a.findViewById(R.id.et_content);
		// Filling the box to exactly 200 characters and appending one more shows that a 201st
		// character is cut back to 200 and reported in a toast.
		et.setText(new String(new char[200]).replace('\0', '字'));
		et.setSelection(200);
		et.getText().append("多");
		assertEquals(200, et.getText().length());
		assertEquals("你输入的字数已经超过了限制！", toast());
		assertEquals(1, server.rows("suggestion").size());
	}

	@Test
	public void propertyContactIsCalled() {
		login(OWNER, OWNER_PWD);
		// Granted first, because Android guards ACTION_CALL with this permission and the tap must
		// be able to end in a call intent.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		ContactPropertyList a = start(ContactPropertyList.class);
		ListView lv = list(a, R.id.message_listView1);
		assertEquals(2, lv.getAdapter().getCount());
		// Position 0 is the first contact; the confirm text and the tel: URI must carry the same
		// number.
		lv.performItemClick(null, 0, 0);
		confirm("物业服务中心:057188886666");
		Intent call = next(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:057188886666", call.getDataString());
	}

	@Test
	public void leasesMineAllAndDetail() {
		login(OWNER, OWNER_PWD);
		// My leases hold one row and all leases two; item 1 is the second lease, whose rent and
		// community are checked on the detail screen.
		assertEquals(1, list(start(MyHouseLeaseList.class), R.id.message_listView1).getAdapter().getCount());
		HouseLeaseList a = start(HouseLeaseList.class);
		ListView lv = list(a, R.id.message_listView1);
		assertEquals(2, lv.getAdapter().getCount());
		lv.performItemClick(null, 1, 1);
		Activity d = start(HouseLease_detail.class, next(a));
		assertEquals("租金：5000元/月", text(d, R.id.tv_lease_rent));
		assertEquals("小区：翠苑小区", text(d, R.id.tv_lease_community));
	}

	@Test
	public void listsShowTheirEmptyTextForANewResident() {
		// A resident with no rows of any kind, so every list screen must end in its empty-text
		// toast.
		login("13800000001", "123456");
		Object[][] cases = { { FeedbackList.class, "当前没有消息数据！" }, { ContactPropertyList.class, "当前没有物业联系方式！" },
				{ MyHouseLeaseList.class, "当前没有消息数据！" }, { HouseLeaseList.class, "当前没有租赁信息！" },
				{ GuestPassActivity.class, "当前没有消息数据！" } };
		for (Object[] c : cases) {
			// Toasts are cleared for each screen, because several screens share one empty text and
			// a toast left over from an earlier screen would satisfy the await.
			ShadowToast.reset();
			start((Class<? extends Activity>) c[0]);
			await(() -> c[1].equals(toast()));
		}
	}

	@Test
	public void repairsListed() {
		login(OWNER, OWNER_PWD);
		MaintainList a = start(MaintainList.class);
		ListView lv = list(a, R.id.message_listView1);
		assertEquals(1, lv.getAdapter().getCount());
		// With a null convertView, getView inflates a fresh row, so the memo read belongs to row 0
		// alone.
		TextView memo = lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_memo);
		assertEquals("厨房水龙头漏水，请安排维修。", memo.getText().toString());
	}

	@Test
	public void facesDeleteAndAdd() throws Exception {
		login(OWNER, OWNER_PWD);
		FaceListActivity l = start(FaceListActivity.class);
		ListView lv = list(l, R.id.lv_face);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_delete).performClick();
		confirm("确认删除\"张伟\"的人脸?");
		// Both the server table and the adapter must be empty before adding, which proves the
		// delete reached the server and the list was refreshed.
		await(() -> server.rows("face").isEmpty() && lv.getAdapter().getCount() == 0);
		tap(l, R.id.add_face);
		AddFaceActivity a = start(AddFaceActivity.class, next(l));
		type(a, R.id.et_name, "李四");
		tap(a, R.id.iv_face);
		// Tapping the face image starts a picker for a result; instead of running the picker, a
		// 4x4 JPEG is written to the cache dir and returned under select_result as the picked
		// path.
		File jpg = new File(a.getCacheDir(), "face.jpg");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		ArrayList<String> paths = new ArrayList<>();
		paths.add(jpg.getPath());
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", paths));
		tap(a, R.id.tv_submit);
		await(a::isFinishing);
		List<Map<String, String>> faces = server.rows("face");
		assertEquals("李四", faces.get(0).get("NAME"));
		assertEquals("业主", faces.get(0).get("TYPE"));
	}

	@Test
	public void recycledFaceRowHidesTheIdCardOfTheRowBefore() {
		login(OWNER, OWNER_PWD);
		// The first face is copied with an empty IDCARD and added, giving two rows that differ in
		// whether they have a card.
		Map<String, String> noCard = new HashMap<>(server.rows("face").get(0));
		noCard.put("IDCARD", "");
		server.rows("face").add(noCard);
		ListView lv = list(start(FaceListActivity.class), R.id.lv_face);
		// Row 0's view is passed back as convertView for row 1, as ListView recycling does; the
		// reused view must hide the card line row 0 showed and still keep the type title visible.
		View row = lv.getAdapter().getView(1, lv.getAdapter().getView(0, null, lv), lv);
		assertEquals(View.GONE, row.findViewById(R.id.tv_idCard).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_type_title).getVisibility());
	}

	/** Faces, property contacts and my leases: a pull that finds the list emptied shows no old rows. */
	@Test
	public void pullThatFindsNoneShowsNoOldRows() throws Exception {
		login(OWNER, OWNER_PWD);
		Object[][] cases = { { FaceListActivity.class, R.id.lv_face, "face" },
				{ ContactPropertyList.class, R.id.message_listView1, "contact" }, { MyHouseLeaseList.class, R.id.message_listView1, "lease" } };
		for (Object[] c : cases) {
			Activity a = start((Class<? extends Activity>) c[0]);
			ListView lv = list(a, (Integer) c[1]);
			// Rows are cleared only after the first load filled the list, so the pull that follows
			// is the first fetch to find none.
			server.rows((String) c[2]).clear();
			pull(a);
			// Either no adapter or an empty one passes; any row still shown from the first load
			// fails the wait.
			await(() -> lv.getAdapter() == null || lv.getAdapter().getCount() == 0);
		}
	}

	/** showMessage1 cancels the shared toast after 300 ms (short), 3000 ms (long) or the given ms. */
	@Test
	public void toastUtilCancelsAfterItsDuration() {
		// Each pair is the duration handed to showMessage1 and the millisecond delay at which the
		// cancel must happen.
		int[][] cases = { { ToastUtil.LENGTH_SHORT, 300 }, { ToastUtil.LENGTH_LONG, 3000 }, { 2000, 2000 } };
		Context app = RuntimeEnvironment.getApplication();
		for (int[] c : cases) {
			TextView v = new TextView(app);
			v.setId(android.R.id.message);
			// ToastUtil.toast is static and shared, so each case gets a fresh toast with a
			// TextView under android.R.id.message; a cancel from one case then cannot show up in
			// the next.
			ToastUtil.toast = new Toast(app);
			ToastUtil.toast.setView(v);
			ToastUtil.showMessage1(app, "x", c[0]);
			// Idling to one ms short of the delay must leave the toast uncancelled, and one ms
			// more must cancel it, which pins the delay exactly: for the long case, 2999 ms then
			// 3000 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(c[1] - 1));
			assertFalse(shadowOf(ToastUtil.toast).isCancelled());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
			assertTrue(shadowOf(ToastUtil.toast).isCancelled());
		}
	}

	@Test
	public void requestKeyIsMd5OfKeyParamsAndSalt() throws Exception {
		C2BHttpRequest r = new C2BHttpRequest(null);
		byte[] d = MessageDigest.getInstance("MD5").digest("71700YOUR_SIGN_SALT".getBytes("UTF-8"));
		// The digest input is key, then param, then the salt, so ("7", "1700") hashes the text
		// that begins "71700". %032x pads with the leading zeros that BigInteger drops, giving 32
		// hex digits.
		assertEquals(String.format("%032x", new BigInteger(1, d)), r.getKey("7", "1700"));
		// A null key must hash the same as an empty one.
		assertEquals(r.getKey("", "1700"), r.getKey(null, "1700"));
	}
}
