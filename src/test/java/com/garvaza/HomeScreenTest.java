/*
 * Robolectric tests of the home screen cover the 26 tiles and their art, and how columns and tile
 * height follow the grid's measured width. They also cover the buttons that start About, sharing
 * and a song, the back-key quit dialog with its rate option, and the interstitial timer. Most
 * tests open home fully through Screens.openHome, act on a view, and read the started intent from
 * the activity's shadow. pressBack and rate drive the quit dialog, and rate idles the main looper
 * after the click before reading what was started.
 */
package com.garvaza;

import static android.os.Looper.getMainLooper;
import static com.garvaza.Screens.field;
import static com.garvaza.Screens.openHome;
import static com.garvaza.Screens.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	private static final String STORE = "play.google.com/store/apps/details?id=com.garvaza";

	@Test
	public void gridShowsTheTwentySixLetterSongsInOrder() {
		MainActivity home = openHome();
		GridView grid = home.findViewById(R.id.gridview);
		assertEquals(26, grid.getCount());
		for (int p = 0; p < 26; p++) {
			// p 0 gives 'A' and p 25 gives 'Z'.
			char letter = (char) ('A' + p);
			// A null convertView makes the adapter inflate a fresh tile, so each check reads its
			// own view.
			View tile = grid.getAdapter().getView(p, null, grid);
			assertEquals("Phonics Letter - " + letter + " Song",
					((TextView) tile.findViewById(R.id.item_text)).getText().toString());
			BitmapDrawable image = (BitmapDrawable) ((ImageView) tile
					.findViewById(R.id.item_image)).getDrawable();
			// The bitmap's shadow records the drawable resource it was decoded from, which gives
			// back the art's entry name.
			String art = home.getResources().getResourceEntryName(
					shadowOf(image.getBitmap()).getCreatedFromResId());
			// The pattern accepts "phonic" or "phonics": for p 2 both a3phoniclettercsong and
			// a3phonicslettercsong match.
			assertTrue(art, art.matches("a" + (p + 1) + "phonics?letter"
					+ Character.toLowerCase(letter) + "song"));
		}
	}

	@Test
	public void firstRealLayoutSizesColumnsAndTiles() {
		ActivityController<MainActivity> controller = Robolectric
				.buildActivity(MainActivity.class).create();
		GridView grid = controller.get().findViewById(R.id.gridview);
		GridAdapter_Activity adapter = (GridAdapter_Activity) grid.getAdapter();
		// The test expects this layout pass, made before the activity starts and the grid has a
		// size, to leave the column count at 0.
		grid.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(0, adapter.getNumColumns());

		// Making the activity visible lets Robolectric lay out the window, and idling runs any
		// layout work posted to the main looper.
		controller.start().resume().visible();
		shadowOf(getMainLooper()).idle();
		Resources res = controller.get().getResources();
		int spacing = res.getDimensionPixelSize(R.dimen.photo_spacing);
		// Columns are the width divided by tile size plus spacing: 720 px with 100 px tiles and 20
		// px spacing gives 6.
		int columns = grid.getWidth() / (res.getDimensionPixelSize(R.dimen.photo_size) + spacing);
		assertTrue(columns > 0);
		assertEquals(columns, adapter.getNumColumns());
		assertEquals(columns, grid.getNumColumns());
		// The tile height is the column width minus spacing: 720 / 6 - 20 = 100 in that example.
		assertEquals(grid.getWidth() / columns - spacing, grid.getChildAt(0).getHeight());
	}

	@Test
	public void tappingATileOpensItsSong() {
		Intent song = tapTile(openHome(), 7);
		assertEquals(SongPlay_Activity.class.getName(), song.getComponent().getClassName());
		// The -1 default makes a missing extra fail instead of passing as 0.
		assertEquals(7, song.getIntExtra("position", -1));
	}

	@Test
	public void aboutButtonOpensAbout() {
		MainActivity home = openHome();
		home.findViewById(R.id.about_us).performClick();
		assertEquals(About_Activity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareButtonSendsTheStoreLink() {
		MainActivity home = openHome();
		home.findViewById(R.id.shareimg).performClick();
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://" + STORE));
	}

	private static AlertDialog pressBack(MainActivity home) {
		// onKeyDown must report the back key as handled; the quit dialog is then the latest one
		// Robolectric recorded.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK)));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static Uri rate(MainActivity home) {
		// The negative button is the rate choice, and idling lets its click run before the started
		// intent is read.
		pressBack(home).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		return shadowOf(home).getNextStartedActivity().getData();
	}

	@Test
	public void backAsksBeforeQuittingAndYesFinishes() {
		MainActivity home = openHome();
		// Other keys are not consumed and raise no dialog.
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(
				KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertNull(ShadowAlertDialog.getLatestDialog());

		AlertDialog quit = pressBack(home);
		assertEquals(home.getString(R.string.app_name), shadowOf(quit).getTitle());
		assertFalse(home.isFinishing());
		quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void rateAppOpensTheMarketOrElseTheWebStore() {
		MainActivity home = openHome();
		// By default Robolectric starts an intent without checking that anything handles it, so
		// the market link is what gets started.
		assertEquals(Uri.parse("market://details?id=com.garvaza"), rate(home));

		// Only a browser handles the web link; nothing handles the market link.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Browse";
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
		// From here startActivity fails when no activity resolves the intent, so the market
		// attempt fails and the test expects the web link instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertEquals(web.getData(), rate(home));
	}

	@Test
	public void homeShowsTheInterstitialEveryTenMinutes() throws Exception {
		InterstitialAd interstitial = field(
				Robolectric.buildActivity(MainActivity.class).create().get(), "mInterstitial");
		// 599999 ms is one short of ten minutes, so the ad is still loaded. The next millisecond
		// reaches the mark, and the stub's show clears the loaded flag.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(599999));
		assertTrue(interstitial.isLoaded());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
		assertFalse(interstitial.isLoaded());
	}
}
