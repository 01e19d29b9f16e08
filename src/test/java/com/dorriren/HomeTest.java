/*
 * Covers the home screen's tabs (home tiles, me, contact us), notices, the ad page, the background
 * service's broadcasts and sharing. Most tests reach the home screen through home, which logs the
 * owner in and starts the intent the login screen started. fragment idles the looper and returns
 * the attached fragment of a class, tile taps a grid cell and reports the screen it started, and
 * currentPage finds the banner page on screen. Static flags on MainActivity are set before each
 * test because they would otherwise carry over from the test before.
 */
package com.dorriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorriren.app.App;
import com.dorriren.face.FaceListActivity;
import com.dorriren.hxcloud.*;
import com.dorriren.hxcloud.service.MainService;
import com.dorriren.hxcloud.share.Share;
import com.dorriren.util.PrefrenceUtils;
import com.yzxIM.data.db.ChatMessage;
import com.yzxIM.listener.MessageListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Home, me, contact us, notices, ad page, background service, share. */
public class HomeTest extends AppTestBase {
	private static final String NOTICE = "本周六9:00-12:00小区停水检修，请提前储水。";
	private Context ctx;

	@Before
	public void freshProcess() {
		// Static fields outlive a test in the same process, so each test sets them back to true.
		ctx = RuntimeEnvironment.getApplication();
		MainActivity.isRefresh = true;
		MainActivity.isgetHous = true;
	}

	@Test
	public void homeShowsAdsNoticeHouseAndRefreshes() throws Exception {
		Start_Main a = home();
		await(() -> text(a, R.id.tv_kuaibao).equals(NOTICE));
		// The house line is the default house's address followed by "tap to switch".
		await(() -> text(a, R.id.main_textView01).equals("翠苑小区1幢1单元101室(点击切换)"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.main_banner).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.main_banner1).getVisibility());
		assertEquals(MyQrCodeActivity.class.getName(), tile(a, 0));
		// Changing the server row before the pull proves the pull reloads from the server rather
		// than showing cached text.
		server.rows("notice").get(0).put("REMARK", "明日停电");
		pull(a);
		await(() -> text(a, R.id.tv_kuaibao).equals("明日停电"));
	}

	@Test
	public void pendingUsersLineOpensTheirHouses() {
		// This account's only house is still under review, so the house line shows the pending
		// text and opens the house list.
		Start_Main a = start(Start_Main.class, next(login("13800000001", "123456")));
		await(() -> text(a, R.id.main_textView01).equals("房屋尚未通过审核（审核中）"));
		tap(a, R.id.main_textView01);
		assertEquals(HousingList.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void ownerLogsOutAndInAgain() {
		Start_Main a = home();
		// The home screen stores the default house's user type after its load; waiting for "O"
		// means that load has answered.
		await(() -> PrefrenceUtils.getStringUser_("USERTYPE", a).equals("O"));
		tap(a, R.id.tab_me);
		fragment(a, Me_Activity.class).getView().findViewById(R.id.rel_layout3).performClick();
		SetActivity set = start(SetActivity.class, next(a));
		tap(set, R.id.rel_exit);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", PrefrenceUtils.getStringUser("state", set));
		Start_Main b = home();
		await(() -> PrefrenceUtils.getStringUser_("USERTYPE", b).equals("O"));
		assertEquals("翠苑小区1幢1单元101室(点击切换)", text(b, R.id.main_textView01));
		tap(b, R.id.tab_me);
		fragment(b, Me_Activity.class).getView().findViewById(R.id.ll_notallow_lock).performClick();
		assertEquals(NotAllowLockActivity.class.getName(), next(b).getComponent().getClassName());
	}

	@Test
	public void homeTilesFollowState() {
		Start_Main a = start(Start_Main.class);
		// States 0, 1 and 2 each refuse the tile with a toast and open login or the house list;
		// the tile reads the saved state at tap time, so no login is needed.
		String[][] cases = { { "0", "请先登录", Login_Activity.class.getName() },
				{ "1", "请先验证房屋", HousingList.class.getName() }, { "2", "请先审核房屋", HousingList.class.getName() } };
		for (String[] c : cases) {
			PrefrenceUtils.saveUser("state", c[0], a);
			assertEquals(c[2], tile(a, 1));
			assertEquals(c[1], toast());
		}
		PrefrenceUtils.saveUser("state", "3", a);
		// State 3 lets tile 1 open the visitor code screen.
		assertEquals(GuestOpenDoorActivity.class.getName(), tile(a, 1));
	}

	@Test
	public void defaultHouseIsTheOneFlaggedT() {
		List<Map<String, String>> houses = server.houses(OWNER);
		houses.get(0).put("DEFAULTUNITFLAG", "F");
		// Login takes the house flagged T as the default and saves its address.
		houses.get(1).put("DEFAULTUNITFLAG", "T");
		login(OWNER, OWNER_PWD);
		assertEquals("翠苑小区2幢301室", PrefrenceUtils.getStringUser("HOUSING", ctx));
		// With no house flagged T, the home screen shows the first house rather than the one login
		// saved.
		houses.get(1).put("DEFAULTUNITFLAG", "F");
		Start_Main a = start(Start_Main.class);
		await(() -> text(a, R.id.main_textView01).equals("翠苑小区1幢1单元101室(点击切换)"));
	}

	@Test
	public void adBannerOpensAdPage() {
		Start_Main a = home();
		// The banner's first child is the ViewPager holding the ad pages.
		ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.main_banner)).getChildAt(0);
		await(() -> pager.getAdapter() != null);
		currentPage(pager).performClick();
		Intent ad = next(a);
		assertEquals(HtmlLoad.class.getName(), ad.getComponent().getClassName());
		HtmlLoad h = start(HtmlLoad.class, ad);
		assertEquals("社区便民服务", text(h, R.id.tv_title));
		// The ad page shows the ad's title and loads the ad's image address into its web view.
		assertEquals("http://203.0.113.10:8080/images/ad/1.png", shadowOf((WebView) h.findViewById(R.id.web_view)).getLastLoadedUrl());
		// Page 2 has no link, so tapping it toasts "no ad link" and starts nothing.
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		currentPage(pager).performClick();
		assertEquals("无广告链接", toast());
	}

	@Test
	public void meShowsHouseAndOpensEachItem() {
		Start_Main a = home();
		await(() -> PrefrenceUtils.getStringUser_("USERTYPE", a).equals("O"));
		tap(a, R.id.tab_me);
		View me = fragment(a, Me_Activity.class).getView();
		assertEquals("翠苑小区1幢1单元101室", ((TextView) me.findViewById(R.id.textView12)).getText().toString());
		// ids and screens are paired by index, so both arrays must keep the same length and order.
		int[] ids = { R.id.me_image, R.id.textView12, R.id.renzheng_house, R.id.ground_call, R.id.ll_notallow_lock,
				R.id.openrecord, R.id.rel_layout10, R.id.rel_layout11, R.id.rel_maintain, R.id.rel_layout12,
				R.id.rel_houselease, R.id.rel_layout2, R.id.rel_suggest, R.id.rel_contact, R.id.rel_layout3 };
		Class<?>[] screens = { MemberInfoActivity.class, HousingList.class, RenZhengHouseActivity.class,
				GroundCallActivity.class, NotAllowLockActivity.class, OpenDoorRecordActivity.class, SetPwdActivity.class,
				IndoorUnitActivity.class, MaintainList.class, FaceListActivity.class, HouseLeaseList.class,
				MyHouseLeaseList.class, FeedbackList.class, ContactPropertyList.class, SetActivity.class };
		for (int i = 0; i < ids.length; i++) {
			me.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), next(a).getComponent().getClassName());
		}
	}

	@Test
	public void meItemsRefuseNonOwnersAndUnapprovedStates() {
		Start_Main a = start(Start_Main.class);
		PrefrenceUtils.saveUser("state", "3", a);
		// USERTYPE F marks a non-owner; the three owner-only items toast a refusal and start no
		// screen.
		PrefrenceUtils.saveUser("USERTYPE", "F", a);
		tap(a, R.id.tab_me);
		View me = fragment(a, Me_Activity.class).getView();
		for (int id : new int[] { R.id.renzheng_house, R.id.ground_call, R.id.ll_notallow_lock }) {
			me.findViewById(id).performClick();
			assertEquals("您不是该房屋的业主，无此权限", toast());
			assertNull(next(a));
		}
		// The door record item checks the saved state; its text for state 1 differs from the home
		// tile's.
		String[][] cases = { { "0", "请先登录", Login_Activity.class.getName() },
				{ "1", "请先认证房屋", HousingList.class.getName() }, { "2", "请先审核房屋", HousingList.class.getName() } };
		for (String[] c : cases) {
			PrefrenceUtils.saveUser("state", c[0], a);
			me.findViewById(R.id.openrecord).performClick();
			assertEquals(c[1], toast());
			assertEquals(c[2], next(a).getComponent().getClassName());
		}
	}

	@Test
	public void contactUsShowsTheBundledPage() throws Exception {
		Start_Main a = start(Start_Main.class);
		tap(a, R.id.tab_contact);
		WebView web = (WebView) fragment(a, ContactUs_Activity.class).getView().findViewById(R.id.show_content);
		assertEquals("file:///android_asset/contactUs.html", shadowOf(web).getLastLoadedUrl());
		// Reads the bundled asset's bytes as UTF-8 to check the page the fragment loads.
		String page = new String(a.getAssets().open("contactUs.html").readAllBytes(), "UTF-8");
		assertTrue(page.contains("联系我们"));
	}

	@Test
	public void noticesListTheHouseNotices() {
		login(OWNER, OWNER_PWD);
		NoticeList a = start(NoticeList.class);
		ListView list = (ListView) a.findViewById(R.id.message_listView1);
		await(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("停水通知", ((TextView) row.findViewById(R.id.tv_memo)).getText().toString());
	}

	@Test
	public void serviceToastsRelaysAndCancels() {
		// create registers the service's receivers; the broadcasts below reach them.
		Robolectric.buildService(MainService.class).create();
		ctx.sendBroadcast(new Intent(MainService.MESSAGE_RECEIVED_ACTION).putExtra(MainService.KEY_MESSAGE, "停水"));
		// A message broadcast toasts "message : " followed by its text and a newline.
		await(() -> "message : 停水\n".equals(toast()));
		home();
		// The indoor unit's MAC is saved once the home screen has loaded the house; relays need
		// it.
		await(() -> PrefrenceUtils.getStringUser_("MAC", ctx).equals("00:1A:2B:3C:4D:01"));
		Intent relay = new Intent(MainService.SMART_CONTROL).putExtra("type", 1).putExtra("uid", "u1").putExtra("status", 1);
		ctx.sendBroadcast(relay);
		// With no send listener set, the relay answers with a "message sent" toast.
		await(() -> "消息发送成功".equals(toast()));
		List<ChatMessage> sent = new ArrayList<>();
		App.getImManager().setSendMsgListener(new MessageListener() {
			public void onSendMsgRespone(ChatMessage m) { sent.add(m); }
			public void onReceiveMessage(List<ChatMessage> l) {}
			public void onDownloadAttachedProgress(String s, String s1, int i, int i1) {}
		});
		ctx.sendBroadcast(relay);
		await(() -> sent.size() == 1);
		// The target is the saved MAC with its colons removed.
		assertEquals("001A2B3C4D01", sent.get(0).getTargetId());
		// The relay fields are joined with "|" in a fixed order; type, uid and status fill
		// positions one, three and four, and every unset field appears as null.
		assertEquals("1|null|u1|1|null|null|null|null|null|null|null|null|null", sent.get(0).getContent());
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posts a notification so the cancel broadcast has something to clear.
		nm.notify(1, new Notification());
		ctx.sendBroadcast(new Intent(MainService.NOTIFICATIONMANAGER_CANCEL));
		await(() -> shadowOf(nm).size() == 0);
	}

	@Test
	public void shareToWeChatNeedsTheClient() {
		// Share.share is a static instance; clearing it makes getInstance build a new one with
		// this context.
		Share.share = null;
		Share.getInstance(ctx, null).share2weixin(0, "访客通行", "点击获取访客授权码");
		// No such client is installed under Robolectric, so sharing toasts that it is missing.
		assertEquals("您还未安装微信客户端", toast());
	}

	/** Logs the owner in and starts the screen the login hands on. */
	private Start_Main home() {
		return start(Start_Main.class, next(login(OWNER, OWNER_PWD)));
	}

	private static <T extends Fragment> T fragment(Start_Main a, Class<T> c) {
		// Idling commits pending fragment transactions, such as the switch a tab tap made.
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (c.isInstance(f)) return c.cast(f);
		}
		throw new AssertionError(c + " not shown");
	}

	/** Taps a home tile and answers the screen it started. */
	private static String tile(Start_Main a, int position) {
		GridView grid = (GridView) fragment(a, MainActivity.class).getView().findViewById(R.id.function_grid);
		// The grid is laid out by setup, so getChildAt(position) is the tapped cell's view.
		grid.performItemClick(grid.getChildAt(position), position, position);
		return next(a).getComponent().getClassName();
	}

	private static View currentPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// ViewPager places pages side by side, so the page on screen is the one whose left
			// edge equals the scroll offset.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
		}
		throw new AssertionError("no page on screen");
	}
}
