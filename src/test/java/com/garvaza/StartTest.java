/*
 * Robolectric tests of the launch path. The launcher activity is looked up from the package
 * manager and must be Splash_Activity showing the app name. It must start MainActivity and finish
 * about two seconds after create, and back during that wait must start nothing. The wait is
 * measured in real time with Thread.sleep and the system clock.
 */
package com.garvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static boolean showsAppName(Activity activity) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText searches the whole window for views whose text contains the app name,
		// ignoring case.
		activity.getWindow().getDecorView().findViewsWithText(found,
				activity.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	@Test
	public void launcherShowsTheSplashThenOpensHomeAboutTwoSecondsLater() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		long beforeCreate = System.currentTimeMillis();
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
				launch).setup().get();
		long afterCreate = System.currentTimeMillis();
		assertTrue(splash instanceof Splash_Activity);
		assertTrue(showsAppName(splash));

		// The wait starts during create, so home opens 2 s after some moment between the two. The
		// splash finishes right after it starts home.
		ShadowActivity shadow = shadowOf(splash);
		// Polls every 20 ms and gives up after 5 s, so a splash that never finishes fails the
		// checks instead of hanging the test.
		while (!splash.isFinishing() && System.currentTimeMillis() - afterCreate < 5000) {
			Thread.sleep(20);
		}
		long opened = System.currentTimeMillis();
		// At least 2 s after the earliest start, and under 3 s after create returned, which allows
		// a second of scheduling slack.
		assertTrue(opened - beforeCreate >= 2000);
		assertTrue(opened - afterCreate < 3000);
		Intent home = shadow.getNextStartedActivity();
		assertNotNull(home);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringTheWaitOpensNothing() throws Exception {
		ActivityController<Splash_Activity> controller =
				Robolectric.buildActivity(Splash_Activity.class).setup();
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		// 2.5 s is past the 2 s wait, so a start scheduled before destroy would have shown up by
		// now.
		Thread.sleep(2500);
		assertNull(shadowOf(controller.get()).peekNextStartedActivity());
	}

	@Test
	public void aboutScreenShowsTheAppName() {
		assertTrue(showsAppName(Robolectric.buildActivity(About_Activity.class).setup().get()));
	}
}
