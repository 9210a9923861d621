package com.solsavo.scm_milpitas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.activity.Splash_Screen;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Runs the app's screens in Robolectric against the stand-in backend; shared by the tests and the start. */
public class AppRun {

	public static StubServer server;

	/** Starts a fresh stand-in backend and points the app at it, with the runtime permissions granted. */
	public static void startServer() throws Exception {
		if (server != null) {
			server.stop();
		}
		server = StubServer.start(0);
		// Each test starts as a fresh install: the app's database and preferences singletons hold the last test's.
		ReflectionHelpers.setStaticField(DBHelper.class, "mInstance", null);
		ReflectionHelpers.setStaticField(DBHelper.class, "SCMDb", null);
		ReflectionHelpers.setStaticField(SharedprefStorage.class, "instance", null);
		Constant.BASE_URLlocal = server.baseUrl();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.PERMISSIONS);
	}

	/** Runs the main looper, letting background tasks answer, until the condition holds (at most a minute, as a loaded machine may be slow). */
	public static void runUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
		throw new AssertionError("timed out");
	}

	/** The activity that the given one started last, or null. */
	public static Intent nextStarted(Activity activity) {
		return shadowOf(activity).peekNextStartedActivity();
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return controller(type, intent).get();
	}

	/** Starts the activity as launch does, and gives its controller (to turn the phone with). */
	public static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		connect(controller.get());
		return controller.setup();
	}

	/** Names the context's networks (Robolectric's have no type name), which the app's network check reads. */
	static void connect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
	}

	/** A first run: Splash_Screen downloads the labels and hide/show flags, then the Login_Screen it opens. */
	public static Login_Screen firstRun() throws Exception {
		final Splash_Screen splash = launch(Splash_Screen.class, new Intent());
		runUntil(() -> nextStarted(splash) != null);
		return launch(Login_Screen.class, shadowOf(splash).getNextStartedActivity());
	}

	/**
	 * Logs in through Login_Screen as a user would, waits for the screen it opens, and starts that
	 * screen (the dashboard for the seed customers) with the intent the log in gave it.
	 */
	public static Activity logIn(String user, String password) throws Exception {
		final Login_Screen login = launch(Login_Screen.class, new Intent());
		((EditText) login.findViewById(R.id.et_userid)).setText(user);
		((EditText) login.findViewById(R.id.et_userpassword)).setText(password);
		// Robolectric keeps one list of started activities for the whole app: drop what earlier screens started.
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
		tap(login.findViewById(R.id.btn_login));
		runUntil(() -> nextStarted(login) != null);
		Intent next = nextStarted(login);
		return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	/**
	 * Taps the view as a person would: fails unless it is shown, laid out with a width and height on the
	 * (phone-sized) screen, and shows a word or an image; then clicks it and lets the main looper run.
	 */
	public static void tap(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
		if (!view.isShown()) {
			throw new AssertionError(name + " is not shown");
		}
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			throw new AssertionError(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
		}
		if (!showsSomething(view)) {
			throw new AssertionError(name + " shows no word or image");
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the view, or a shown view inside it, has a size and a text or an image. */
	static boolean showsSomething(View view) {
		if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return false;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().toString().trim().length() > 0 || text.getHint() != null && text.getHint().length() > 0) {
				return true;
			}
			for (android.graphics.drawable.Drawable drawable : text.getCompoundDrawables()) {
				if (drawable != null) {
					return true;
				}
			}
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (showsSomething(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
			return false;
		}
		// An icon drawn as its background (a Button's own background is no word).
		return !(view instanceof android.widget.Button) && view.getBackground() != null
				&& !(view.getBackground() instanceof android.graphics.drawable.ColorDrawable);
	}

	/** Draws the activity's window into target/screens/<name>.png. */
	public static void picture(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
