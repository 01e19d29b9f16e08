// Stand-in for the hzccloud backend's services (appcity, appPM, appIndoorUnit): each answer is
// computed from the request and the in-memory state in Store, in the shape the app's vo classes
// parse ("code" 101 success, 204 nothing found, any other code a refusal with "msg").
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

class Api {

	private final Store db;
	private final Random random = new Random();
	/** Mobile -> the last SMS code made up for it. */
	final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, Function<StubServer.Req, Object>> routes = new HashMap<>();

	Api(Store db) {
		this.db = db;
		routes.put("appcity/login.do", this::login);
		routes.put("appcity/register.do", this::register);
		routes.put("appcity/sendAliyunSmsCode.do", this::sendSmsCode);
		routes.put("appcity/checkAliyunSmsCode.do", this::checkSmsCode);
		routes.put("appcity/resetPassword.do", this::resetPassword);
		routes.put("appcity/editPassword.do", this::editPassword);
		routes.put("appcity/perfectAppUser", this::perfectUser);
		routes.put("appcity/addUserHeader.do", this::addUserHeader);
		routes.put("appcity/getMyUnit.do", r -> list(houses(userByMobile(r))));
		routes.put("appcity/editDefaultUnitFlag.do", this::editDefaultUnit);
		routes.put("appcity/getCity.do", r -> list(db.table("city")));
		routes.put("appcity/getCommunity.do", r -> list(db.where("community", "CITY", r.get("CITY"))));
		routes.put("appcity/getBlock.do", r -> list(db.where("block", "COMMUNITYID", r.get("COMMUNITYID"))));
		routes.put("appcity/getCell.do", r -> list(db.where("cell", "BLOCKID", r.get("BLOCKID"))));
		routes.put("appcity/getUnit.do", r -> list(db.where("unit", u -> u.get("BLOCKID").equals(r.get("BLOCKID"))
				&& (r.get("CELLID").isEmpty() || u.get("CELLID").equals(r.get("CELLID"))))));
		routes.put("appcity/authentication.do", this::authentication);
		routes.put("appcity/getUnitUserListByUnitId.do", this::unitUsers);
		routes.put("appcity/openOrBanLock.do", this::openOrBanLock);
		routes.put("appPM/chenkUnitUser.do", this::approve);
		routes.put("appPM/refuseUnitUser.do", this::refuseUnitUser);
		routes.put("appcity/getAdByPosition.do", r -> listOr204(db.where("ad", a -> a.get("OPERID").equals(r.get("OPERID"))
				&& a.get("COVERS").equals(r.get("COVERS")) && inScope(a.get("COMMUNITYID"), r.get("COMMUNITYID")))));
		routes.put("appcity/getNotice.do", r -> listOr204(db.where("notice", n -> n.get("COMMUNITYID").equals(r.get("COMMUNITYID"))
				&& inScope(n.get("BLOCKID"), r.get("BLOCKID")) && inScope(n.get("CELLID"), r.get("CELLID")))));
		routes.put("appcity/getMyUnitQr.do", this::myUnitQr);
		routes.put("appcity/getNewVisitorQr.do", this::visitorQr);
		routes.put("appcity/findLockListByCellId.do", r -> list(locks(r, true)));
		routes.put("appcity/createJwsDevPwdByDevSN.do", this::guestPassword);
		routes.put("appcity/getMyGuest.do", this::myGuests);
		routes.put("appcity/updateGuestStatus.do", this::closeGuest);
		routes.put("appcity/findCallNoByUnitId.do", this::callNo);
		routes.put("appcity/editCallNoByUnitId.do", this::editCallNo);
		routes.put("appcity/getContact.do", r -> list(db.where("contact", "COMMUNITYID", r.get("COMMUNITYID"))));
		routes.put("appcity/addSuggestion.do", this::addSuggestion);
		routes.put("appcity/getMySuggestion.do", r -> list(newestFirst(db.where("suggestion", "USERID", r.get("USERID")))));
		routes.put("appcity/getMyTrouble.do", r -> list(db.where("trouble", "USERID", r.get("USERID"))));
		routes.put("appcity/getMyLeaseHouse.do", r -> list(leases(db.where("lease", "USERID", r.get("USERID")))));
		routes.put("appcity/getAllLeaseHouse.do", r -> list(leases(db.where("lease", "COMMUNITYID", r.get("COMMUNITYID")))));
		routes.put("appcity/getMyNoDisturbTime.do", r -> listOr204(db.where("nodisturb", "USERID", r.get("USERID"))));
		routes.put("appcity/addMyNoDisturbTime.do", this::setNoDisturb);
		routes.put("appcity/getUpgrade.do", this::upgrade);
		routes.put("appcity/addPoint.do", this::addPoint);
		routes.put("appcity/getLock.do", r -> list(locks(r, false)));
		routes.put("appcity/openDoorByMobile.do", this::openDoor);
		routes.put("appcity/getOpenDoorRecord.do", r -> list(newestFirst(db.where("record", "UNITID", r.get("UNITID")))));
		routes.put("appcity/getFaceFile.do", r -> list(db.where("face", "UNITID", r.get("UNITID"))));
		routes.put("appcity/addFaceFile.do", this::addFace);
		routes.put("appcity/delFaceFile.do", this::deleteFace);
		routes.put("appIndoorUnit/getIndoorUnit.do", r -> list(db.where("indoor", "UNITID", r.get("UNITID"))));
	}

	/** The answer for a request, or null when no service has that path. */
	Object answer(StubServer.Req r) {
		Function<StubServer.Req, Object> f = routes.get(r.path);
		return f == null ? null : f.apply(r);
	}

	// ---- answer shapes ----

	static Map<String, Object> refuse(String code, String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", code);
		m.put("msg", msg);
		return m;
	}

	static Map<String, Object> ok(String msg) {
		return refuse("101", msg);
	}

	/** A list under "data": 101 with the rows, an empty list when there are none. */
	static Map<String, Object> list(List<?> rows) {
		Map<String, Object> m = ok("查询成功");
		m.put("data", rows);
		return m;
	}

	/** As list, but 204 with an empty list when there are none: for the callers that read 204 as "none". */
	static Map<String, Object> listOr204(List<?> rows) {
		Map<String, Object> m = list(rows);
		if (rows.isEmpty()) {
			m.putAll(refuse("204", "暂无数据"));
		}
		return m;
	}

	/** Row scope test: a stored 0 (or nothing) covers everything, otherwise the asked value must match. */
	private static boolean inScope(String stored, String asked) {
		return stored.isEmpty() || stored.equals("0") || asked.isEmpty() || asked.equals("0") || stored.equals(asked);
	}

	private static <T> List<T> newestFirst(List<T> rows) {
		java.util.Collections.reverse(rows);
		return rows;
	}

	private String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	// ---- accounts ----

	private Map<String, String> userByMobile(StubServer.Req r) {
		return db.find("user", "MOBILE", r.get("MOBILE"));
	}

	private Object login(StubServer.Req r) {
		Map<String, String> user = userByMobile(r);
		if (user == null) {
			return refuse("202", "该用户不存在");
		}
		if (!user.get("PASSWORD").equals(r.get("PASSWORD"))) {
			return refuse("201", "密码错误");
		}
		user.put("LOGINTOKEN", UUID.randomUUID().toString().replace("-", ""));
		List<Map<String, Object>> houses = houses(user);
		Map<String, Object> map = new LinkedHashMap<>(db.table("company").get(0));
		map.remove("SIGNPOINT");
		for (String k : new String[] { "PTNADDUP", "USERNAME", "SEX", "EDUCATION", "SIGNATURE", "BIRTHDATE", "JOB",
				"REALNAME", "OPENID", "LOGINTOKEN", "HEADIMGURL", "RID", "MOBILE" }) {
			map.put(k, user.get(k));
		}
		map.put("DEFAULTUNITFLAG", houses.stream().anyMatch(h -> "T".equals(h.get("DEFAULTUNITFLAG"))) ? "T" : "F");
		Map<String, Object> m = ok("登录成功");
		m.put("rid", Integer.parseInt(user.get("RID")));
		m.put("map", map);
		m.put("data", houses);
		return m;
	}

	private Object register(StubServer.Req r) {
		if (userByMobile(r) != null) {
			return refuse("308", "该手机号已注册");
		}
		Map<String, String> u = new LinkedHashMap<>();
		u.put("MOBILE", r.get("MOBILE"));
		u.put("PASSWORD", r.get("PASSWORD"));
		u.put("USERNAME", r.get("USERNAME"));
		u.put("REALNAME", r.get("REALNAME"));
		for (String k : new String[] { "SEX", "BIRTHDATE", "EDUCATION", "JOB", "SIGNATURE", "HEADIMGURL", "OPENID", "LOGINTOKEN", "LASTSIGN" }) {
			u.put(k, "");
		}
		u.put("PTNADDUP", "0");
		db.insert("user", "RID", u);
		return ok("注册成功");
	}

	/** TYPE Z: code for registering (the mobile must be free); TYPE W: code for a reset (it must be known). */
	private Object sendSmsCode(StubServer.Req r) {
		boolean known = userByMobile(r) != null;
		if ("Z".equals(r.get("TYPE")) && known) {
			return refuse("308", "该手机号已注册");
		}
		if ("W".equals(r.get("TYPE")) && !known) {
			return refuse("202", "该手机号未注册");
		}
		String code = digits(6);
		smsCodes.put(r.get("MOBILE"), code);
		// The code is only printed to the console; no text message leaves this stub, unlike the
		// service it imitates, which sends the code by SMS.
		System.out.println("[stub server] SMS to " + r.get("MOBILE") + ": 验证码 " + code);
		return ok("验证码已发送");
	}

	private Object checkSmsCode(StubServer.Req r) {
		String code = smsCodes.get(r.get("MOBILE"));
		return code != null && code.equals(r.get("RANDOMCODE")) ? ok("验证成功") : refuse("204", "验证码错误");
	}

	private Object resetPassword(StubServer.Req r) {
		Map<String, String> user = userByMobile(r);
		if (user == null) {
			return refuse("202", "该手机号未注册");
		}
		user.put("PASSWORD", r.get("NEWPASSWORD"));
		return ok("密码重置成功");
	}

	private Object editPassword(StubServer.Req r) {
		Map<String, String> user = db.find("user", "RID", r.get("USERID"));
		if (user == null) {
			user = userByMobile(r);
		}
		if (user == null) {
			return refuse("202", "该用户不存在");
		}
		if (!user.get("PASSWORD").equals(r.get("OLDPASSWORD"))) {
			return refuse("201", "原密码错误");
		}
		user.put("PASSWORD", r.get("NEWPASSWORD"));
		return ok("密码修改成功");
	}

	private Object perfectUser(StubServer.Req r) {
		Map<String, String> user = db.find("user", "RID", r.get("USERID"));
		if (user == null) {
			return refuse("202", "该用户不存在");
		}
		for (String k : new String[] { "USERNAME", "HEADIMGURL", "SEX", "BIRTHDATE", "EDUCATION", "JOB", "SIGNATURE", "REALNAME" }) {
			if (r.p.containsKey(k)) {
				user.put(k, r.get(k));
			}
		}
		return ok("保存成功");
	}

	/** Stores the uploaded head picture; "rid" answers its path under /images/. */
	private Object addUserHeader(StubServer.Req r) {
		Map<String, String> user = db.find("user", "RID", r.get("USERID"));
		byte[] file = r.files.get("file");
		if (user == null || file == null) {
			return refuse("202", "上传失败");
		}
		String path = "head/" + user.get("RID") + "_" + System.currentTimeMillis() + ".jpg";
		db.images.put(path, file);
		user.put("HEADIMGURL", path);
		Map<String, Object> m = ok("头像上传成功");
		m.put("rid", path);
		return m;
	}

	/** Sign in once a day for points. */
	private Object addPoint(StubServer.Req r) {
		Map<String, String> user = db.find("user", "RID", r.get("USERID"));
		if (user == null) {
			return refuse("202", "该用户不存在");
		}
		String today = Store.now().substring(0, 10);
		if (today.equals(user.get("LASTSIGN"))) {
			return refuse("301", "今天已经签到过了");
		}
		int points = Integer.parseInt(db.table("company").get(0).get("SIGNPOINT"));
		user.put("LASTSIGN", today);
		user.put("PTNADDUP", String.valueOf(Integer.parseInt(user.get("PTNADDUP")) + points));
		Map<String, Object> m = ok("签到成功，积分+" + points);
		m.put("PTNADDUP", user.get("PTNADDUP"));
		return m;
	}

	private Object setNoDisturb(StubServer.Req r) {
		Map<String, String> row = db.find("nodisturb", "USERID", r.get("USERID"));
		if (row == null) {
			row = new LinkedHashMap<>();
			row.put("USERID", r.get("USERID"));
			db.table("nodisturb").add(row);
		}
		row.put("STATUS", r.get("STATUS"));
		return ok("T".equals(r.get("STATUS")) ? "勿扰模式已开启" : "勿扰模式已关闭");
	}

	private Object upgrade(StubServer.Req r) {
		for (Map<String, String> v : db.where("version", "TYPE", r.get("TYPE"))) {
			if (inScope(v.get("OPERID"), r.get("OPERID"))) {
				Map<String, Object> m = ok("查询成功");
				m.put("data", v);
				return m;
			}
		}
		return refuse("204", "暂无版本信息");
	}

	// ---- houses ----

	/** A user's houses, joined with their address; approved ones first. */
	private List<Map<String, Object>> houses(Map<String, String> user) {
		List<Map<String, Object>> out = new ArrayList<>();
		if (user == null) {
			return out;
		}
		List<Map<String, String>> rows = db.where("unituser", "USERID", user.get("RID"));
		rows.sort(Comparator.comparing((Map<String, String> h) -> "P".equals(h.get("STATE"))));
		for (Map<String, String> h : rows) {
			Map<String, Object> m = address(h.get("UNITID"));
			m.put("RID", h.get("RID"));
			m.put("USERID", user.get("RID"));
			m.put("MOBILE", user.get("MOBILE"));
			m.put("LOGINTOKEN", user.get("LOGINTOKEN"));
			for (String k : new String[] { "USERTYPE", "STATE", "DEFAULTUNITFLAG", "DEFAULTFLAG", "REALNAME", "IDCARD",
					"RESIDENCECODE", "VISITORAUTH" }) {
				m.put(k, h.get(k));
			}
			m.put("CREDATE", Store.millis(h.get("CREDATE")));
			m.put("AUDITDATE", Store.millis(h.get("AUDITDATE")));
			Map<String, String> indoor = db.find("indoor", "UNITID", h.get("UNITID"));
			m.put("MAC", indoor == null ? null : indoor.get("MAC"));
			out.add(m);
		}
		return out;
	}

	/** The address columns of a unit: community, block, cell and the unit itself. */
	private Map<String, Object> address(String unitId) {
		Map<String, String> unit = db.find("unit", "RID", unitId);
		Map<String, String> block = db.find("block", "RID", unit.get("BLOCKID"));
		Map<String, String> cell = db.find("cell", "RID", unit.get("CELLID"));
		Map<String, String> community = db.find("community", "RID", unit.get("COMMUNITYID"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("UNITID", unit.get("RID"));
		m.put("UNITNO", unit.get("UNITNO"));
		m.put("UNITAREA", unit.get("UNITAREA"));
		m.put("CALLORDERSTR", unit.get("CALLORDERSTR"));
		m.put("COMMUNITYID", community.get("RID"));
		m.put("COMMUNITYNAME", community.get("COMMUNITYNAME"));
		m.put("IDCARDFLAG", community.get("IDCARDFLAG"));
		m.put("OPERID", community.get("OPERID"));
		m.put("BLOCKID", block.get("RID"));
		m.put("BLOCKNAME", block.get("BLOCKNAME"));
		m.put("BLOCKNO", block.get("BLOCKNO"));
		m.put("CELLID", cell == null ? "0" : cell.get("RID"));
		m.put("CELLNAME", cell == null ? null : cell.get("CELLNAME"));
		m.put("CELLNO", cell == null ? null : cell.get("CELLNO"));
		return m;
	}

	private Object editDefaultUnit(StubServer.Req r) {
		Map<String, String> chosen = db.find("unituser", "RID", r.get("RID"));
		if (chosen == null || !chosen.get("USERID").equals(r.get("USERID")) || "P".equals(chosen.get("STATE"))) {
			return refuse("203", "该房屋尚未通过审核");
		}
		for (Map<String, String> h : db.where("unituser", "USERID", r.get("USERID"))) {
			h.put("DEFAULTUNITFLAG", h == chosen ? "T" : "F");
		}
		return ok("已切换默认房屋");
	}

	/** Applies for a house: it waits (STATE P) until an owner or the property approves it. */
	private Object authentication(StubServer.Req r) {
		Map<String, String> unit = db.find("unit", "RID", r.get("UNITID"));
		if (unit == null || db.find("user", "RID", r.get("USERID")) == null) {
			return refuse("202", "房屋或用户不存在");
		}
		Map<String, String> community = db.find("community", "RID", unit.get("COMMUNITYID"));
		if ("T".equals(community.get("IDCARDFLAG")) && r.get("IDCARD").isEmpty()) {
			return refuse("305", "该小区认证需要身份证号码");
		}
		for (Map<String, String> h : db.where("unituser", "USERID", r.get("USERID"))) {
			if (h.get("UNITID").equals(r.get("UNITID"))) {
				return refuse("306", "P".equals(h.get("STATE")) ? "该房屋正在审核中" : "您已认证该房屋");
			}
		}
		Map<String, String> h = new LinkedHashMap<>();
		h.put("USERID", r.get("USERID"));
		h.put("UNITID", r.get("UNITID"));
		h.put("USERTYPE", r.get("USERTYPE"));
		h.put("STATE", "P");
		h.put("DEFAULTUNITFLAG", "F");
		h.put("DEFAULTFLAG", "T");
		h.put("REALNAME", r.get("REALNAME"));
		h.put("IDCARD", r.get("IDCARD"));
		h.put("RESIDENCECODE", "");
		h.put("VISITORAUTH", "T");
		h.put("CREDATE", Store.now());
		h.put("AUDITDATE", "");
		db.insert("unituser", "RID", h);
		return ok("提交成功，请等待审核");
	}

	/** STATE 1: members waiting for approval; STATE 2: approved members (not owners) with their lock flag. */
	private Object unitUsers(StubServer.Req r) {
		boolean waiting = "1".equals(r.get("STATE"));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, String> h : db.where("unituser", "UNITID", r.get("UNITID"))) {
			if (waiting != "P".equals(h.get("STATE")) || (!waiting && "O".equals(h.get("USERTYPE")))) {
				continue;
			}
			Map<String, String> user = db.find("user", "RID", h.get("USERID"));
			Map<String, Object> m = address(h.get("UNITID"));
			m.put("RID", h.get("RID"));
			m.put("USERID", h.get("USERID"));
			m.put("USERNAME", user.get("USERNAME"));
			m.put("MOBILE", user.get("MOBILE"));
			m.put("REALNAME", h.get("REALNAME"));
			m.put("USERTYPE", h.get("USERTYPE"));
			m.put("USERTYPE_DESC", Map.of("O", "业主", "F", "家属", "R", "租客").getOrDefault(h.get("USERTYPE"), ""));
			m.put("STATE", h.get("STATE"));
			m.put("STATE_DESC", waiting ? "待审核" : "已认证");
			m.put("DEFAULTFLAG", h.get("DEFAULTFLAG"));
			m.put("DEFAULTFLAG_DESC", "T".equals(h.get("DEFAULTFLAG")) ? "允许开锁" : "禁止开锁");
			m.put("CREDATE", h.get("CREDATE"));
			m.put("AUDITDATE", h.get("AUDITDATE"));
			out.add(m);
		}
		return listOr204(out);
	}

	private Object openOrBanLock(StubServer.Req r) {
		Map<String, String> h = db.find("unituser", "RID", r.get("RID"));
		if (h == null || "P".equals(h.get("STATE"))) {
			return refuse("202", "该成员不存在");
		}
		h.put("DEFAULTFLAG", r.get("DEFAULTFLAG"));
		return ok("T".equals(r.get("DEFAULTFLAG")) ? "已允许开锁" : "已禁止开锁");
	}

	private Object approve(StubServer.Req r) {
		Map<String, String> h = db.find("unituser", "RID", r.get("RID"));
		if (h == null || !"P".equals(h.get("STATE"))) {
			return refuse("202", "该申请不存在");
		}
		h.put("STATE", "T");
		h.put("AUDITDATE", Store.now());
		if (db.where("unituser", u -> u.get("USERID").equals(h.get("USERID")) && "T".equals(u.get("DEFAULTUNITFLAG"))).isEmpty()) {
			h.put("DEFAULTUNITFLAG", "T");
		}
		return ok("审核通过");
	}

	/** Refuses an application: it leaves the member's houses and is kept with the reason in "refused". */
	private Object refuseUnitUser(StubServer.Req r) {
		Map<String, String> h = db.find("unituser", "RID", r.get("RID"));
		if (h == null || !"P".equals(h.get("STATE"))) {
			return refuse("202", "该申请不存在");
		}
		db.table("unituser").remove(h);
		h.put("STATE", "R");
		h.put("INPUTTEXT", r.get("INPUTTEXT"));
		h.put("AUDITDATE", Store.now());
		db.table("refused").add(h);
		return ok("已拒绝该申请");
	}

	private Object callNo(StubServer.Req r) {
		Map<String, String> unit = db.find("unit", "RID", r.get("RID"));
		if (unit == null) {
			return refuse("204", "暂无数据");
		}
		Map<String, Object> m = ok("查询成功");
		m.put("map", Map.of("CALLNO", unit.get("CALLNO")));
		return m;
	}

	private Object editCallNo(StubServer.Req r) {
		Map<String, String> unit = db.find("unit", "RID", r.get("RID"));
		if (unit == null) {
			return refuse("202", "房屋不存在");
		}
		unit.put("CALLNO", r.get("CALLNO"));
		return ok("修改成功");
	}

	// ---- doors, guests, passes ----

	/** The user's approved house in a unit, or null. */
	private Map<String, String> approvedHouse(String userId, String unitId) {
		for (Map<String, String> h : db.where("unituser", "USERID", userId)) {
			if (h.get("UNITID").equals(unitId) && "T".equals(h.get("STATE"))) {
				return h;
			}
		}
		return null;
	}

	/** Locks of a community that serve the given block and cell; guest locks (with a LOCKSN) or all of them. */
	private List<Map<String, Object>> locks(StubServer.Req r, boolean guest) {
		String flag = "1";
		if (!r.get("USERID").isEmpty()) {
			Map<String, String> h = approvedHouse(r.get("USERID"), r.get("UNITID"));
			flag = h != null && "T".equals(h.get("DEFAULTFLAG")) ? "1" : "0";
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, String> l : db.where("lock", "COMMUNITYID", r.get("COMMUNITYID"))) {
			if (inScope(l.get("BLOCKID"), r.get("BLOCKID")) && inScope(l.get("CELLID"), r.get("CELLID"))
					&& (!guest || !l.get("LOCKSN").isEmpty())) {
				Map<String, Object> m = new LinkedHashMap<>(l);
				m.put("state", Integer.parseInt(flag));
				out.add(m);
			}
		}
		return out;
	}

	private Object openDoor(StubServer.Req r) {
		Map<String, String> lock = null;
		for (Map<String, String> l : db.where("lock", "COMMUNITYID", r.get("COMMUNITYID"))) {
			if (l.get("LOCKMAC").replace(":", "").equalsIgnoreCase(r.get("LOCKMAC").replace(":", ""))) {
				lock = l;
			}
		}
		if (lock == null) {
			return refuse("204", "门锁不存在");
		}
		Map<String, String> h = approvedHouse(r.get("USERID"), r.get("UNITID"));
		if (h == null) {
			return refuse("403", "您没有该门的开门权限");
		}
		if (!"T".equals(h.get("DEFAULTFLAG"))) {
			return refuse("403", "您已被禁止开锁");
		}
		record(r.get("USERID"), r.get("UNITID"), lock.get("LOCKNAME"), "手机开门");
		// No lock is driven here: the stub only writes an open record and prints a line, while the
		// service it imitates opens the door.
		System.out.println("[stub server] open " + lock.get("LOCKNAME") + " (" + lock.get("LOCKMAC") + ") for " + r.get("MOBILE"));
		return ok(lock.get("LOCKNAME") + "已开门");
	}

	private void record(String userId, String unitId, String lockName, String type) {
		Map<String, String> rec = new LinkedHashMap<>();
		rec.put("USERID", userId);
		rec.put("UNITID", unitId);
		rec.put("LOCKNAME", lockName);
		rec.put("OPENTYPE", type);
		rec.put("CREDATE", Store.now());
		db.insert("record", "RID", rec);
	}

	/** A new pass for a user's house: msg "qr content|password" (O owner) or "qr content|visitor code" (V). */
	private Map<String, String> pass(String type, Map<String, String> house) {
		Map<String, String> p = new LinkedHashMap<>();
		p.put("TYPE", type);
		p.put("USERID", house.get("USERID"));
		p.put("UNITID", house.get("UNITID"));
		p.put("CODE", "HZC" + type + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
		p.put("PASSWORD", digits(type.equals("O") ? 6 : 8));
		p.put("CREDATE", Store.now());
		return db.insert("pass", "RID", p);
	}

	private Object myUnitQr(StubServer.Req r) {
		Map<String, String> user = db.find("user", "RID", r.get("USERID"));
		if (user == null) {
			return refuse("202", "该用户不存在");
		}
		List<Map<String, String>> approved = db.where("unituser", h -> h.get("USERID").equals(user.get("RID")) && "T".equals(h.get("STATE")));
		approved.sort(Comparator.comparing((Map<String, String> h) -> !"T".equals(h.get("DEFAULTUNITFLAG"))));
		if (approved.isEmpty()) {
			return refuse("203", "您还没有已认证的房屋");
		}
		if (!"T".equals(approved.get(0).get("DEFAULTFLAG"))) {
			return refuse("403", "您已被禁止开锁");
		}
		Map<String, String> p = pass("O", approved.get(0));
		return ok(p.get("CODE") + "|" + p.get("PASSWORD"));
	}

	private Object visitorQr(StubServer.Req r) {
		Map<String, String> h = db.find("unituser", "RID", r.get("UNITUSERID"));
		if (h == null || !h.get("USERID").equals(r.get("USERID")) || !"T".equals(h.get("STATE"))) {
			return refuse("203", "您还没有已认证的房屋");
		}
		if (!"T".equals(h.get("VISITORAUTH"))) {
			return refuse("403", "您没有邀请访客的权限");
		}
		Map<String, String> p = pass("V", h);
		return ok(p.get("CODE") + "|" + p.get("PASSWORD"));
	}

	/** A password for a guest's phone on a guest lock, valid 30 minutes; msg is the password. */
	private Object guestPassword(StubServer.Req r) {
		Map<String, String> lock = db.find("lock", "LOCKSN", r.get("LOCKSN"));
		if (lock == null || r.get("LOCKSN").isEmpty() || !lock.get("COMMUNITYID").equals(r.get("COMMUNITYID"))) {
			return refuse("204", "门锁不存在");
		}
		if (approvedHouse(r.get("USERID"), r.get("UNITID")) == null) {
			return refuse("203", "您还没有已认证的房屋");
		}
		Map<String, String> g = new LinkedHashMap<>();
		g.put("USERID", r.get("USERID"));
		g.put("UNITID", r.get("UNITID"));
		g.put("PHONE", r.get("PHONE"));
		g.put("LOCKSN", lock.get("LOCKSN"));
		g.put("LOCKNAME", lock.get("LOCKNAME"));
		g.put("ISCAR", r.get("ISCAR"));
		g.put("PASSWORD", digits(6));
		g.put("STATUE", "O");
		g.put("CREDATE", Store.now());
		db.insert("guest", "RID", g);
		return ok(g.get("PASSWORD"));
	}

	/** The user's guests; an open pass older than 30 minutes shows as expired (E). */
	private Object myGuests(StubServer.Req r) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, String> g : db.where("guest", "USERID", r.get("USERID"))) {
			Map<String, Object> m = new LinkedHashMap<>(g);
			if ("O".equals(g.get("STATUE")) && System.currentTimeMillis() - Store.millis(g.get("CREDATE")) > 30 * 60 * 1000L) {
				m.put("STATUE", "E");
			}
			out.add(m);
		}
		return list(out);
	}

	private Object closeGuest(StubServer.Req r) {
		Map<String, String> g = db.find("guest", "RID", r.get("RID"));
		if (g == null) {
			return refuse("202", "该访客不存在");
		}
		g.put("STATUE", "C");
		return ok("删除成功");
	}

	// ---- faces, feedback, leases ----

	private Object addFace(StubServer.Req r) {
		byte[] file = r.files.get("file");
		if (file == null || db.find("unit", "RID", r.get("UNITID")) == null) {
			return refuse("202", "上传失败");
		}
		String path = "face/" + r.get("UNITID") + "_" + System.currentTimeMillis() + ".jpg";
		db.images.put(path, file);
		Map<String, String> f = new LinkedHashMap<>();
		f.put("UNITID", r.get("UNITID"));
		f.put("NAME", r.get("NAME"));
		f.put("IDCARD", "");
		f.put("RESIDENCECODE", "");
		f.put("TYPE", r.get("TYPE"));
		f.put("CREATEDATE", Store.now());
		f.put("IMAGE", path);
		db.insert("face", "RID", f);
		return ok("人脸添加成功");
	}

	private Object deleteFace(StubServer.Req r) {
		List<Map<String, String>> faces = db.where("face", f -> f.get("UNITID").equals(r.get("UNITID")) && f.get("IMAGE").equals(r.get("IMAGE")));
		if (faces.isEmpty()) {
			return refuse("202", "该人脸不存在");
		}
		db.table("face").removeAll(faces);
		db.images.remove(r.get("IMAGE"));
		return ok("删除成功");
	}

	private Object addSuggestion(StubServer.Req r) {
		Map<String, String> s = new LinkedHashMap<>();
		s.put("USERID", r.get("USERID"));
		s.put("COMMUNITYID", r.get("COMMUNITYID"));
		s.put("TYPE", r.get("TYPE"));
		s.put("MEMO", r.get("MEMO"));
		s.put("CONTACT", r.get("CONTACT"));
		s.put("CREDATE", Store.now());
		db.insert("suggestion", "RID", s);
		return ok("提交成功，感谢您的反馈");
	}

	/** Lease rows with their community's name. */
	private List<Map<String, Object>> leases(List<Map<String, String>> rows) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, String> l : rows) {
			Map<String, Object> m = new LinkedHashMap<>(l);
			m.put("COMMUNITYNAME", db.find("community", "RID", l.get("COMMUNITYID")).get("COMMUNITYNAME"));
			out.add(m);
		}
		return out;
	}
}
