package com.solsavo.scm_milpitas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Login_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	private Login_Screen logIn(String user, String password) {
		Login_Screen login = AppRun.launch(Login_Screen.class, new Intent());
		((EditText) login.findViewById(R.id.et_userid)).setText(user);
		((EditText) login.findViewById(R.id.et_userpassword)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void rightPasswordOpensTheDashboard() throws Exception {
		final Login_Screen login = logIn("jsmith", "Welcome@123");
		AppRun.runUntil(() -> AppRun.nextStarted(login) != null);
		assertEquals(Dashboard_Screen.class.getName(), AppRun.nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void wrongPasswordStaysWithAnAlert() throws Exception {
		final Login_Screen login = logIn("jsmith", "wrong");
		AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && login.findViewById(R.id.btn_login).isEnabled());
		assertNull(AppRun.nextStarted(login));
	}

	@Test
	public void blankFieldsAskForBoth() throws Exception {
		Login_Screen login = logIn("jsmith", "");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(AppRun.nextStarted(login));
	}
}
