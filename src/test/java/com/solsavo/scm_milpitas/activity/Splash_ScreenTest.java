package com.solsavo.scm_milpitas.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solsavo.scm_milpitas.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Splash_ScreenTest {

	/** First run: the labels and hide/show flags download, then the log in screen opens. */
	@Test
	public void firstRunDownloadsTheLabelsAndOpensLogIn() throws Exception {
		AppRun.startServer();
		final Splash_Screen splash = AppRun.launch(Splash_Screen.class, new Intent());
		AppRun.picture(splash, "01_splash");
		AppRun.runUntil(() -> AppRun.nextStarted(splash) != null);
		Intent next = AppRun.nextStarted(splash);
		assertEquals(Login_Screen.class.getName(), next.getComponent().getClassName());
		Login_Screen login = AppRun.launch(Login_Screen.class, next);
		AppRun.picture(login, "02_login");
		AppRun.picture(AppRun.logIn("jsmith", "Welcome@123"), "03_dashboard");
	}
}
