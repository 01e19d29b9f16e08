/*
 * Tests the house screens: certifying a house through the address lists, switching the default
 * house, the lobby call number, banning members from locks, approving or refusing members, door
 * records and indoor units. Helpers find list rows by the text they show rather than by position:
 * row polls the adapter until some row view contains the text, click taps that row, and house
 * looks up a server row by mobile and unit id so assertions read what the app sent. certify walks
 * the address lists in order and opens the details form.
 */
package com.dorriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.DataSetObserver;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorriren.hxcloud.ChangeGroundCallActivity;
import com.dorriren.hxcloud.GroundCallActivity;
import com.dorriren.hxcloud.HousingAuthorityActivity;
import com.dorriren.hxcloud.HousingAuthorityDetailsActivity;
import com.dorriren.hxcloud.HousingList;
import com.dorriren.hxcloud.IndoorUnitActivity;
import com.dorriren.hxcloud.NotAllowLockActivity;
import com.dorriren.hxcloud.OpenDoorRecordActivity;
import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.RenZhengHouseActivity;
import com.dorriren.hxcloud.view.SwitchButton;
import com.dorriren.util.PrefrenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Certify, my houses, call number, lock ban, approvals, records, indoor units. */
public class HouseTest extends AppTestBase {

	@Test
	public void ownerCertifiesAnotherHouse() {
		login(OWNER, OWNER_PWD);
		HousingAuthorityDetailsActivity d = certify("杭州市", "翠苑小区", "1幢", "1单元", "102室");
		assertEquals("杭州市翠苑小区1幢1单元102室", text(d, R.id.tv_address));
		type(d, R.id.et_realname, "张伟");
		tap(d, R.id.tv_submit);
		await(d::isFinishing);
		// The new house, unit 2, is stored as pending (P) with the owner user type O.
		assertEquals("P", house(OWNER, "2").get("STATE"));
		assertEquals("O", house(OWNER, "2").get("USERTYPE"));
	}

	@Test
	public void certifyNeedsNameAndIdCardWhereAskedAndServerRefusesRepeat() {
		login(OWNER, OWNER_PWD);
		// This address has no unit level and, unlike the first community, asks for both name and
		// ID card.
		HousingAuthorityDetailsActivity d = certify("杭州市", "阳光花园", "A座", "1801室");
		tap(d, R.id.tv_submit);
		assertEquals("真实姓名不能为空", toast());
		type(d, R.id.et_realname, "张伟");
		tap(d, R.id.tv_submit);
		assertEquals("身份证号码不能为空", toast());
		type(d, R.id.et_idcard, "330102198001011234");
		tap(d, R.id.tv_submit);
		await(d::isFinishing);
		// Opening the details again with the same intent resends the same house; the server
		// refuses it as under review and the screen stays open.
		HousingAuthorityDetailsActivity again = start(HousingAuthorityDetailsActivity.class, d.getIntent());
		type(again, R.id.et_realname, "张伟");
		type(again, R.id.et_idcard, "330102198001011234");
		tap(again, R.id.tv_submit);
		await(() -> "该房屋正在审核中".equals(toast()));
		assertFalse(again.isFinishing());
	}

	/** A search that first matches some rows, then none, leaves the shown rows tappable (city, then community). */
	@Test
	public void searchThatStopsMatchingLeavesShownRowsTappable() {
		login(OWNER, OWNER_PWD);
		HousingAuthorityActivity a = start(HousingAuthorityActivity.class);
		ListView cities = a.findViewById(R.id.my_set_adresschoose_listview_1);
		ListView communities = a.findViewById(R.id.my_set_adresschoose_listview_2);
		row(cities, "杭州市");
		type(a, R.id.et_search, "杭");
		// A search that no longer matches must leave the rows still shown tappable, checked first
		// for cities and then for communities.
		type(a, R.id.et_search, "杭x");
		click(cities, "杭州市");
		row(communities, "阳光花园");
		type(a, R.id.et_search, "阳光");
		type(a, R.id.et_search, "阳光x");
		click(communities, "阳光花园");
		row(a.findViewById(R.id.my_set_adresschoose_listview_3), "A座");
	}

	@Test
	public void ownerSwitchesDefaultHouse() {
		login(OWNER, OWNER_PWD);
		HousingList a = start(HousingList.class);
		// Tapping the second house makes it the default: the app saves unit 4 and the server swaps
		// the T and F flags.
		click(list(a), "翠苑小区2幢301室");
		await(a::isFinishing);
		assertEquals("已切换默认房屋", toast());
		assertEquals("4", PrefrenceUtils.getStringUser("UNITID", a));
		assertEquals("T", house(OWNER, "4").get("DEFAULTUNITFLAG"));
		assertEquals("F", house(OWNER, "1").get("DEFAULTUNITFLAG"));
	}

	@Test
	public void pendingHouseCannotBecomeDefault() {
		login("13800000001", "123456");
		HousingList a = start(HousingList.class);
		// A pending house row shows "under review" and tapping it keeps the screen open.
		click(list(a), "审核中");
		assertEquals("该房屋尚未通过审核", toast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void ownerChangesLobbyCallNumber() {
		// ownerIn saves the owner user type, which lets this screen show its change button.
		ownerIn();
		GroundCallActivity g = start(GroundCallActivity.class);
		await(() -> text(g, R.id.tv_call).equals("电话：057188880101"));
		assertEquals(View.VISIBLE, g.findViewById(R.id.tv_change).getVisibility());
		tap(g, R.id.tv_change);
		ChangeGroundCallActivity c = start(ChangeGroundCallActivity.class, next(g));
		assertEquals("057188880101", text(c, R.id.et_call));
		type(c, R.id.et_call, "057188889999");
		tap(c, R.id.tv_finish);
		await(c::isFinishing);
		assertEquals("057188889999", server.rows("unit").get(0).get("CALLNO"));
	}

	@Test
	public void emptyCallNumberIsNotSent() {
		ownerIn();
		GroundCallActivity g = start(GroundCallActivity.class);
		await(() -> text(g, R.id.tv_call).equals("电话：057188880101"));
		tap(g, R.id.tv_change);
		ChangeGroundCallActivity c = start(ChangeGroundCallActivity.class, next(g));
		// A single space counts as empty, so nothing is sent and the server keeps the old number.
		type(c, R.id.et_call, " ");
		tap(c, R.id.tv_finish);
		assertEquals("落地电话不能为空！", toast());
		assertFalse(c.isFinishing());
		assertEquals("057188880101", server.rows("unit").get(0).get("CALLNO"));
	}

	@Test
	public void ownerBansMemberFromLocks() {
		// Approving the second member puts both members in the ban list.
		house("13800000001", "1").put("STATE", "T");
		login(OWNER, OWNER_PWD);
		ListView list = list(start(NotAllowLockActivity.class));
		int ming = row(list, "张小明"), na = row(list, "李娜");
		// The adapter is kept so getView with a null view builds a fresh row that shows the
		// current switch state.
		ListAdapter members = list.getAdapter();
		SwitchButton lock = lockSwitch(list, members, ming);
		assertTrue(lock.isOn());
		lock.performClick();
		// a second switch before the first answers: each answer goes to its own row
		lockSwitch(list, members, na).performClick();
		// The second tap is made before the first answer; the wait ends only when both rows'
		// switches are off.
		await(() -> "已禁止开锁".equals(toast()) && !lockSwitch(list, members, ming).isOn() && !lockSwitch(list, members, na).isOn());
		// DEFAULTFLAG F on a member's house row is how the server records the ban.
		assertEquals("F", house("13800000002", "1").get("DEFAULTFLAG"));
		assertEquals("F", house("13800000001", "1").get("DEFAULTFLAG"));
	}

	@Test
	public void listScreenToastsFromMainAndWorkerThreads() throws InterruptedException {
		HousingList a = start(HousingList.class);
		// A toast from the main thread shows at once; one from a worker is posted to the main
		// looper and needs the await below.
		a.showToast("主线程");
		assertEquals("主线程", toast());
		Thread worker = new Thread(() -> a.showToast("后台线程"));
		worker.start();
		worker.join(5000);
		// The worker must have ended, so showToast does not block a background thread.
		assertFalse(worker.isAlive());
		await(() -> "后台线程".equals(toast()));
	}

	@Test
	public void lockSwitchGoesBackWhenServerRefuses() {
		login(OWNER, OWNER_PWD);
		ListView list = list(start(NotAllowLockActivity.class));
		int at = row(list, "张小明");
		ListAdapter members = list.getAdapter();
		// Removing the member's server row makes the ban request fail with "member does not
		// exist"; the switch must go back on.
		server.rows("unituser").remove(house("13800000002", "1"));
		lockSwitch(list, members, at).performClick();
		await(() -> "该成员不存在".equals(toast()));
		assertTrue(lockSwitch(list, members, at).isOn());
	}

	@Test
	public void ownerApprovesMember() {
		login(OWNER, OWNER_PWD);
		RenZhengHouseActivity a = approvals();
		click(list(a), "李娜");
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick());
		// A null adapter means the list emptied after its only application was approved.
		await(() -> "审核通过".equals(toast()) && list(a).getAdapter() == null);
		assertEquals("T", house("13800000001", "1").get("STATE"));
	}

	@Test
	public void ownerRefusesMemberWithReason() {
		login(OWNER, OWNER_PWD);
		RenZhengHouseActivity a = approvals();
		click(list(a), "李娜");
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick());
		Dialog reasons = ShadowDialog.getLatestDialog();
		assertTrue(reasons.findViewById(R.id.tv_reason).performClick());
		// Tapping the reason field opens a list dialog; the picked reason is written back into the
		// field before sure sends it.
		click(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "房号不正确");
		assertEquals("房号不正确", ((TextView) reasons.findViewById(R.id.tv_reason)).getText().toString());
		assertTrue(reasons.findViewById(R.id.sure).performClick());
		await(() -> "已拒绝该申请".equals(toast()));
		assertEquals("房号不正确", server.rows("refused").get(0).get("INPUTTEXT"));
		// A refusal stores the reason in the refused rows and removes the applicant's house row
		// entirely.
		assertTrue(server.houses("13800000001").isEmpty());
	}

	@Test
	public void approvalsShowAnApplicationThatComesAfterTheListEmptied() throws Exception {
		login(OWNER, OWNER_PWD);
		RenZhengHouseActivity a = approvals();
		click(list(a), "李娜");
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick());
		await(() -> "审核通过".equals(toast()) && list(a).getAdapter() == null);
		// Setting the row back to pending makes a new application that the pull must show even
		// though the list had no adapter.
		house("13800000001", "1").put("STATE", "P");
		pull(a);
		row(list(a), "李娜");
	}

	@Test
	public void openDoorRecordsNewestFirst() {
		login(OWNER, OWNER_PWD);
		ListView list = list(start(OpenDoorRecordActivity.class));
		// The newest record, the password open at the unit door, is first; the east gate record
		// comes second.
		assertEquals(0, row(list, "1幢1单元门"));
		assertEquals(0, row(list, "开门方式：密码开门"));
		assertEquals(1, row(list, "翠苑小区东门"));
	}

	@Test
	public void indoorUnitsOfTheHouse() {
		login(OWNER, OWNER_PWD);
		ListView list = list(start(IndoorUnitActivity.class));
		assertEquals(0, row(list, "MAC：00:1A:2B:3C:4D:01"));
		assertEquals(0, row(list, "状态：在线"));
		// The house has exactly one indoor unit, shown online.
		assertEquals(1, list.getAdapter().getCount());
	}

	/** Logs the owner in; the home screen then saves the default house's user type, as done here. */
	private void ownerIn() {
		PrefrenceUtils.saveUser("USERTYPE", "O", login(OWNER, OWNER_PWD));
	}

	/** Walks the certify lists by the rows' texts (searching the community by name) and opens the details. */
	private static HousingAuthorityDetailsActivity certify(String... rows) {
		HousingAuthorityActivity a = start(HousingAuthorityActivity.class);
		int[] lists = { R.id.my_set_adresschoose_listview_1, R.id.my_set_adresschoose_listview_2,
				R.id.my_set_adresschoose_listview_3, R.id.my_set_adresschoose_listview_4 };
		for (int i = 0; i < rows.length; i++) {
			// Math.min caps the list index at 3, so with five parts the unit and the room are both
			// picked in the fourth list.
			ListView list = a.findViewById(lists[Math.min(i, 3)]);
			// At the community step the list is searched by the first two characters, which must
			// leave exactly one row.
			if (i == 1) {
				row(list, rows[i]);
				type(a, R.id.et_search, rows[i].substring(0, 2));
				assertEquals(1, list.getAdapter().getCount());
			}
			click(list, rows[i]);
		}
		return start(HousingAuthorityDetailsActivity.class, next(a));
	}

	private Map<String, String> house(String mobile, String unitId) {
		for (Map<String, String> h : server.houses(mobile)) {
			if (h.get("UNITID").equals(unitId)) return h;
		}
		// Fails the test when the mobile has no house row for that unit.
		throw new AssertionError("no house " + unitId + " for " + mobile);
	}

	private static ListView list(android.app.Activity a) {
		return a.findViewById(R.id.message_listView1);
	}

	private static SwitchButton lockSwitch(ListView list, ListAdapter members, int at) {
		return members.getView(at, null, list).findViewById(R.id.item_not_allow_lock_switch);
	}

	/** The approvals screen once both its loads (on create and on resume) have answered, so taps meet a settled list. */
	private static RenZhengHouseActivity approvals() {
		// Only create runs first, so the first load can answer before the observer is registered
		// on its adapter.
		ActivityController<RenZhengHouseActivity> c = Robolectric.buildActivity(RenZhengHouseActivity.class).create();
		await(() -> list(c.get()).getAdapter() != null);
		boolean[] reloaded = { false };
		list(c.get()).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				reloaded[0] = true;
			}
		});
		// The remaining lifecycle steps trigger the reload on resume; the observer's flag shows it
		// reached the same adapter.
		c.start().postCreate(null).resume().visible();
		await(() -> reloaded[0]);
		return c.get();
	}

	/** Waits until a row of the list shows the text and returns its position. */
	private static int row(ListView list, String text) {
		// A one-element array lets the lambda store the position; -1 never comes back because
		// await fails on timeout.
		int[] at = { -1 };
		await(() -> {
			// The adapter is read again on each poll because the list may not have one yet.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				if (shows(list.getAdapter().getView(i, null, list), text)) {
					at[0] = i;
					return true;
				}
			}
			return false;
		});
		return at[0];
	}

	private static void click(ListView list, String text) {
		int i = row(list, text);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private static boolean shows(View v, String text) {
		// Searches the row's views depth-first and matches any TextView containing the text, so a
		// partial text also matches and the first matching row wins.
		if (v instanceof TextView) return ((TextView) v).getText().toString().contains(text);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
		}
		return false;
	}
}
