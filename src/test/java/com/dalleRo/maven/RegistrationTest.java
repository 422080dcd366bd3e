/*
 * Robolectric tests of the first-run and sign-up flow: the guide pager leading to login, the first
 * registration screen, and the door-binding screen that follows. The registration screen is tested
 * for its agreement, its SMS code and its local checks. The agreement screen's result is fed back
 * into the registration screen by hand. The SMS code is read from the server so that the test can
 * type the code that was sent. The full-path test ends by logging in and seeing the bound door by
 * its note.
 */
package com.dalleRo.maven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalleRo.maven.activities.AgreementActivity;
import com.dalleRo.maven.activities.GuideHomeActivity;
import com.dalleRo.maven.activities.HomeActivity;
import com.dalleRo.maven.activities.LoginActivity;
import com.dalleRo.maven.activities.Register0Activity;
import com.dalleRo.maven.activities.Register1Activity;
import com.dalleRo.maven.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends ServerTestBase {

	@Test
	public void guideLeadsToLoginBySkipOrBySwipingPastTheLastPage() {
		GuideHomeActivity guide = start(GuideHomeActivity.class);
		click(guide, R.id.skip_button);
		assertLoginWithTag0(guide);

		guide = start(GuideHomeActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		// The pager has four pages, 0 to 3. A full-width swipe from page 2 lands on the last page
		// without leaving the guide. A half swipe from there, with no page left, must start login
		// with tag 0 and finish the guide.
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(2, false);
		swipeLeft(pager, pager.getWidth()); // onto the last page: the guide stays
		assertEquals(3, pager.getCurrentItem());
		assertNull(shadowOf(guide).getNextStartedActivity());
		swipeLeft(pager, pager.getWidth() / 2); // past the last page
		assertLoginWithTag0(guide);
	}

	private static void swipeLeft(ViewPager pager, int pixels) {
		// A fake drag by a negative amount moves toward the next page. settle gives the pager time
		// to finish moving before the checks.
		pager.beginFakeDrag();
		pager.fakeDragBy(-pixels);
		pager.endFakeDrag();
		settle(100);
	}

	private static void assertLoginWithTag0(Activity guide) {
		Intent intent = nextStarted(guide);
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// The default of -1 makes a missing extra fail the check instead of reading as 0.
		assertEquals(0, intent.getIntExtra("tag", -1));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void newUserRegistersWithTheSmsCodeBindsADoorAndSeesItAfterLogin() {
		nextStarted(start(SplashActivity.class)); // the push stand-in registers the install on resume
		Register0Activity reg = start(Register0Activity.class);
		// Rejecting the agreement leaves the box unchecked, so the first submit below is refused
		// with the agreement toast.
		answerAgreement(reg, R.id.reject_btn);
		CheckBox agree = (CheckBox) reg.findViewById(R.id.agree_checkbox);
		assertFalse(agree.isChecked());

		fillRegistration(reg, "dora", "secret1", "secret1");
		click(reg, R.id.verify_mms_button);
		waitFor("the SMS code", () -> server.verifyCode("13800138000") != null);
		Button codeButton = (Button) reg.findViewById(R.id.verify_mms_button);
		// While the countdown runs, the code button shows text with 59 in it and stays disabled.
		waitFor("the countdown", () -> "剩余59秒".equals(codeButton.getText().toString()));
		assertFalse(codeButton.isEnabled());

		type(reg, R.id.verify_mms_edit, server.verifyCode("13800138000"));
		click(reg, R.id.title_right_btn);
		assertEquals("您不同意该协议，无法完成注册！", lastToast());
		// Clicking the box opens the agreement again. Accepting it checks the box, and the second
		// submit goes on to binding.
		agree.performClick();
		answerAgreement(reg, R.id.agree_btn);
		assertTrue(agree.isChecked());
		click(reg, R.id.title_right_btn);

		Register1Activity bind = follow(reg, Register1Activity.class);
		// The app's push id must not be empty and must equal the one the server stored for the new
		// user, which shows that registration sent it.
		String pushId = cn.jpush.android.b.f.registrationId(RuntimeEnvironment.getApplication());
		assertFalse(pushId.isEmpty());
		assertEquals(pushId, server.user("dora").registrationId);
		// The activation code and note bind a door, and the note later appears in the home title
		// after login.
		type(bind, R.id.activation_code_edittext, "ab12cd34ef56");
		type(bind, R.id.access_control_note_edittext, "Porch");
		click(bind, R.id.save_button);
		follow(bind, LoginActivity.class);

		HomeActivity home = login("dora", "secret1");
		assertEquals("当前门禁：Porch", ((TextView) home.findViewById(R.id.top_center_text)).getText().toString());
	}

	/** Answers the agreement screen that the checked box opened, as the user would. */
	private static void answerAgreement(Register0Activity reg, int button) {
		Intent intent = nextStarted(reg);
		AgreementActivity agreement = start(AgreementActivity.class, intent);
		click(agreement, button);
		assertTrue(agreement.isFinishing());
		// The agreement's result code and result intent are passed to the registration screen by
		// hand, under the intent that started the agreement.
		shadowOf(reg).receiveResult(intent, shadowOf(agreement).getResultCode(),
				shadowOf(agreement).getResultIntent());
	}

	private static void fillRegistration(Activity reg, String name, String password, String again) {
		type(reg, R.id.username_edit, name);
		type(reg, R.id.password_edit, password);
		type(reg, R.id.once_password_edit, again);
		type(reg, R.id.phone_edit, "13800138000");
		// The email is built from the name, so each user gets a different one.
		type(reg, R.id.email_edit, name + "@example.com");
	}

	@Test
	public void badMobileAndMismatchedPasswordsAreRefusedBeforeAnyRequest() {
		Register0Activity reg = start(Register0Activity.class);
		fillRegistration(reg, "erin", "secret1", "secret2");
		// The bad phone number is refused at the code button. With a valid phone and a typed code,
		// only the password mismatch is left, and it is refused at submit. An empty request log
		// after settle shows that neither step reached the server.
		type(reg, R.id.phone_edit, "12345");
		click(reg, R.id.verify_mms_button);
		assertEquals("请输入正确的手机号", lastToast());

		type(reg, R.id.phone_edit, "13800138000");
		type(reg, R.id.verify_mms_edit, "123456");
		click(reg, R.id.title_right_btn);
		assertEquals("两次密码不一致！", lastToast());
		settle(200);
		assertTrue(server.requests().isEmpty());
	}

	@Test
	public void aWrongSmsCodeIsAnsweredWithTheServersMessage() {
		Register0Activity reg = start(Register0Activity.class);
		fillRegistration(reg, "finn", "secret1", "secret1");
		click(reg, R.id.verify_mms_button);
		waitFor("the SMS code", () -> server.verifyCode("13800138000") != null);
		// Picks whichever six-digit code differs from the one sent, so the typed code is always
		// wrong.
		String wrong = server.verifyCode("13800138000").equals("000000") ? "111111" : "000000";
		type(reg, R.id.verify_mms_edit, wrong);
		click(reg, R.id.title_right_btn);
		waitFor("the server's answer", () -> "验证码错误".equals(lastToast()));
		// No user is created, and the screen stays open.
		assertNull(server.user("finn"));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void bindingCanBeSkippedOrLeftWithBack() {
		// Both title buttons must close binding without starting another screen or sending any
		// request.
		for (int button : new int[] { R.id.title_right_btn, R.id.title_left_btn }) {
			Register1Activity bind = start(Register1Activity.class);
			click(bind, button);
			assertTrue(bind.isFinishing());
			assertNull(shadowOf(bind).getNextStartedActivity());
		}
		assertTrue(server.requests().isEmpty());
	}

	@Test
	public void aServerErrorOnBindingClosesTheProgressDialog() {
		Register1Activity bind = start(Register1Activity.class);
		type(bind, R.id.activation_code_edittext, "ab12cd34ef56");
		type(bind, R.id.access_control_note_edittext, "Porch");
		// The next bind request fails. The progress dialog shown on save must then close, while
		// the screen stays open.
		server.failNext("device/bind");
		click(bind, R.id.save_button);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor("the dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(bind.isFinishing());
	}
}
