/*
 * Robolectric tests of the splash screen's first and second runs. Each test starts the backend
 * itself, waits for the splash to start Login_Screen, and launches that intent by hand. The second
 * test changes a label on the backend after the first download, then checks that the log in screen
 * of a second splash still shows the downloaded text and that it opens only after a delay.
 */
package com.solsavo.scm_milpitas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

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
		final Activity dashboard = AppRun.logIn("jsmith", "Welcome@123");
		// Waits until the dashboard pager has an adapter, so the picture shows loaded tiles.
		AppRun.runUntil(() -> ((ViewPager) dashboard.findViewById(R.id.vpPager)).getAdapter() != null);
		AppRun.picture(dashboard, "03_dashboard");
	}

	/** Second run: log in opens after the short delay, and a label changed on the backend since is not fetched again. */
	@Test
	public void secondRunOpensLogInAfterTheDelayWithoutDownloading() throws Exception {
		AppRun.startServer();
		final Splash_Screen first = AppRun.launch(Splash_Screen.class, new Intent());
		AppRun.runUntil(() -> AppRun.nextStarted(first) != null);
		JSONObject label = AppRun.server.store.find("labels", "ControlId", "ML_LOGIN_BTN_LoginHelp");
		String downloaded = label.optString("ControlText");
		// Changed after the first run, so a second download would show the new text instead of the
		// saved one.
		label.put("ControlText", "Changed on the backend");

		// Drains the recorded intents so that nextStarted for the second splash sees only what it
		// starts.
		while (shadowOf(first).getNextStartedActivity() != null) {
		}
		final Splash_Screen second = AppRun.launch(Splash_Screen.class, new Intent());
		// Advances the main looper 500 ms; the assertion below shows the second splash's delay is
		// longer than that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNull(AppRun.nextStarted(second));
		AppRun.runUntil(() -> AppRun.nextStarted(second) != null);
		Login_Screen login = AppRun.launch(Login_Screen.class, AppRun.nextStarted(second));
		// The label still reads as first downloaded, so the second run did not fetch labels again.
		assertEquals(downloaded, ((TextView) login.findViewById(R.id.tv_loginhelp)).getText().toString());
	}
}
