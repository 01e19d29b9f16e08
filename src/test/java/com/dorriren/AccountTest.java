/*
 * Drives the account screens under Robolectric against a test server: intro, login, registration,
 * password reset and password change. Each test starts an activity, types into fields and taps
 * buttons. It then checks the toast, the next activity started, the saved state value and the user
 * record on the server. Empty-field errors are read from toast() at once, while outcomes that
 * depend on the server are polled with await.
 */
package com.dorriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.CheckBox;

import com.dorriren.hxcloud.Guide_Activity;
import com.dorriren.hxcloud.Login_Activity;
import com.dorriren.hxcloud.MyRegister_Activity;
import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.ResetPwd_Activity;
import com.dorriren.hxcloud.SetPwdActivity;
import com.dorriren.hxcloud.Start_Main;
import com.dorriren.util.PrefrenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Intro, login, register, reset and change password, with their field checks. */
public class AccountTest extends AppTestBase {

	@Test
	public void introEndsOnLogin() {
		Guide_Activity a = start(Guide_Activity.class);
		assertEquals(View.GONE, a.findViewById(R.id.guideTv).getVisibility());
		tap(a, R.id.guideTv);
		assertEquals(Login_Activity.class.getName(), next(a).getComponent().getClassName());
		// The intro has to finish when it opens login, so the back key does not return to it.
		assertTrue(a.isFinishing());
	}

	@Test
	public void ownerLogsInAndPasswordIsRemembered() {
		Login_Activity a = start(Login_Activity.class);
		type(a, R.id.login_editText1, OWNER);
		type(a, R.id.login_editText2, OWNER_PWD);
		((CheckBox) a.findViewById(R.id.ck_rember_pwd)).setChecked(true);
		tap(a, R.id.login_textView04);
		await(a::isFinishing);
		assertEquals(Start_Main.class.getName(), next(a).getComponent().getClassName());
		// An owner's login saves state "3", while the newly registered user in a later test gets
		// "1".
		assertEquals("3", PrefrenceUtils.getStringUser("state", a));
		// ISLOGIN is blanked before login is reopened, and the reopened screen must still show the
		// remembered password.
		PrefrenceUtils.saveUser("ISLOGIN", "", a);
		Login_Activity again = start(Login_Activity.class);
		assertEquals(OWNER_PWD, text(again, R.id.login_editText2));
	}

	@Test
	public void wrongPasswordStaysOnLoginWithServersMessage() {
		// The toast must carry the server's own message, and since nothing is saved, state falls
		// back to the getter's default of "0".
		Login_Activity a = login(OWNER, "bad");
		assertFalse(a.isFinishing());
		assertEquals("密码错误", toast());
		assertEquals("0", PrefrenceUtils.getStringUser("state", a));
	}

	@Test
	public void loginRefusesEmptyFields() {
		// Fields are checked in order, so each tap reports only the first missing one: username,
		// then password.
		Login_Activity a = start(Login_Activity.class);
		tap(a, R.id.login_textView04);
		assertEquals("用户名不能为空！", toast());
		type(a, R.id.login_editText1, OWNER);
		tap(a, R.id.login_textView04);
		assertEquals("密码不能为空！", toast());
	}

	@Test
	public void registerWithSmsCodeThenLogIn() {
		String phone = "13900000009";
		// RECEIVE_SMS is granted before the screen starts, so the test does not depend on a
		// permission prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
		MyRegister_Activity a = start(MyRegister_Activity.class);
		type(a, R.id.regis_putphone, phone);
		tap(a, R.id.ctv_verify);
		// Sending the code is asynchronous, so the test waits until the confirming toast appears.
		await(() -> "验证码已发送".equals(toast()));
		type(a, R.id.login_username, "newuser");
		type(a, R.id.realname, "王五");
		type(a, R.id.login_editText2, "abc123");
		type(a, R.id.login_editText3, "abc123");
		// The code is read back from the test server for this phone, so the test enters the code
		// that was actually sent.
		type(a, R.id.et_verification_code, server.smsCode(phone));
		tap(a, R.id.regis_next);
		await(a::isFinishing);
		// Success is checked first on the server record and then by logging in with the new
		// password.
		assertEquals("王五", server.user(phone).get("REALNAME"));
		assertTrue(login(phone, "abc123").isFinishing());
		// The state "1" comes from the login just made; a serves only as a Context for the shared
		// preferences file.
		assertEquals("1", PrefrenceUtils.getStringUser("state", a));
	}

	@Test
	public void registerChecksFieldsBeforeSending() {
		String phone = "13900000009";
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
		MyRegister_Activity a = start(MyRegister_Activity.class);
		// Local checks come first, one per tap: username, then phone, then code.
		tap(a, R.id.regis_next);
		assertEquals("用户名不能为空", toast());
		type(a, R.id.login_username, "newuser");
		tap(a, R.id.regis_next);
		assertEquals("手机号码不能为空", toast());
		type(a, R.id.regis_putphone, phone);
		tap(a, R.id.regis_next);
		assertEquals("验证码不能为空", toast());
		type(a, R.id.et_verification_code, "000000");
		type(a, R.id.realname, "王五");
		type(a, R.id.login_editText2, "abc123");
		type(a, R.id.login_editText3, "abc123");
		// With a wrong code "000000" and otherwise valid fields, the only error expected is 验证码错误.
		tap(a, R.id.regis_next);
		await(() -> "验证码错误".equals(toast()));
		tap(a, R.id.ctv_verify);
		await(() -> "验证码已发送".equals(toast()));
		type(a, R.id.et_verification_code, server.smsCode(phone));
		type(a, R.id.login_editText3, "abc124");
		tap(a, R.id.regis_next);
		await(() -> "两次密码输入不一样".equals(toast()));
		// "abc" has 3 characters, below the limit of 6 to 12, so registration is refused and the
		// user is never created.
		type(a, R.id.login_editText2, "abc");
		type(a, R.id.login_editText3, "abc");
		tap(a, R.id.regis_next);
		await(() -> "密码长度应为6-12位".equals(toast()));
		assertNull(server.user(phone));
	}

	@Test
	public void resetPasswordWithSmsCode() {
		ResetPwd_Activity a = start(ResetPwd_Activity.class);
		tap(a, R.id.regis_next);
		assertEquals("手机号码不能为空", toast());
		type(a, R.id.regis_putphone, OWNER);
		tap(a, R.id.regis_next);
		assertEquals("验证码不能为空", toast());
		type(a, R.id.et_verification_code, "000000");
		type(a, R.id.login_editText2, "654321");
		type(a, R.id.login_editText3, "654321");
		tap(a, R.id.regis_next);
		await(() -> "验证码错误".equals(toast()));
		tap(a, R.id.ctv_verify);
		await(() -> "验证码已发送".equals(toast()));
		type(a, R.id.et_verification_code, server.smsCode(OWNER));
		type(a, R.id.login_editText3, "654320");
		tap(a, R.id.regis_next);
		await(() -> "两次密码输入不一样".equals(toast()));
		// A password mismatch must leave the stored password unchanged.
		assertEquals(OWNER_PWD, server.user(OWNER).get("PASSWORD"));
		type(a, R.id.login_editText3, "654321");
		tap(a, R.id.regis_next);
		// The new password reaches the server only once both entries match; the test polls because
		// the change is asynchronous.
		await(() -> "654321".equals(server.user(OWNER).get("PASSWORD")));
	}

	@Test
	public void changePasswordChecksTheOldOne() {
		// Logging in first gives SetPwdActivity a current user whose old password it can check.
		login(OWNER, OWNER_PWD);
		SetPwdActivity a = start(SetPwdActivity.class);
		type(a, R.id.et_old_pwd, "wrong1");
		type(a, R.id.et_new_pwd, "654321");
		type(a, R.id.et_new_pwd2, "654320");
		tap(a, R.id.tv_submit);
		// A mismatch between the new entries is reported at once, without await, while a wrong old
		// password needs the server and is awaited.
		assertEquals("两次密码输入不一样", toast());
		type(a, R.id.et_new_pwd2, "654321");
		tap(a, R.id.tv_submit);
		await(() -> "原密码错误".equals(toast()));
		type(a, R.id.et_old_pwd, OWNER_PWD);
		tap(a, R.id.tv_submit);
		await(a::isFinishing);
		assertEquals("654321", server.user(OWNER).get("PASSWORD"));
	}
}
