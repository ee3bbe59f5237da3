/*
 * Robolectric tests of the song screen, reached the way the app reaches it: a home tile's intent
 * starts SongPlay_Activity. open fixes the song length for every MediaPlayer the shadow creates
 * before building the screen. The other helpers read the private player, the texts and the play
 * button's image, tap play, advance the main looper's clock and touch the seek bar. The tests
 * cover loading, play and pause with the timers, seeking, the song's end, navigation, and
 * teardown.
 */
package com.garvaza;

import static android.os.Looper.getMainLooper;
import static com.garvaza.Screens.field;
import static com.garvaza.Screens.openHome;
import static com.garvaza.Screens.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SongPlayTest {

	private ActivityController<SongPlay_Activity> controller;
	private SongPlay_Activity song;

	/** Opens the song screen from the home grid's tile at position, for a song of length ms. */
	private void open(int position, int length) {
		// MediaInfo takes the duration in ms and a preparation delay of 0, so preparing completes
		// without waiting.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(length, 0));
		controller = Robolectric.buildActivity(SongPlay_Activity.class,
				tapTile(openHome(), position)).setup();
		song = controller.get();
	}

	private MediaPlayer player() throws ReflectiveOperationException {
		return field(song, "mediaPlayer");
	}

	private String text(int id) {
		return ((TextView) song.findViewById(id)).getText().toString();
	}

	private int shownImage() {
		ImageView button = song.findViewById(R.id.imgbtnplypause);
		// Returns the resource the button's current drawable was created from, which tests compare
		// with play_btn and pause_btn.
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	private void tapPlay() {
		song.findViewById(R.id.imgbtnplypause).performClick();
	}

	private static void idle(long ms) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Touches the seek bar at the given fraction of its width. */
	private SeekBar touchSeekBar(float fraction) {
		SeekBar bar = song.findViewById(R.id.seekBar1);
		// x falls inside the padded track: with 20 px padding on each side and a 1040 px bar, 0.4
		// lands at 20 + 0.4 * 1000 = 420 px.
		float x = bar.getPaddingLeft() + fraction
				* (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0));
		}
		// Idling runs whatever the touch posted before the progress or player is read.
		shadowOf(getMainLooper()).idle();
		return bar;
	}

	@Test
	public void opensTheTappedSongReadyButSilent() throws Exception {
		open(3, 135000);
		assertEquals(SongPlay_Activity.song_heading[3], text(R.id.text_heading));
		assertEquals(SongPlay_Activity.song_lyrics[3], text(R.id.text_songyrics));
		assertEquals(SongPlay_Activity.song_playlist[3], shadowOf(player()).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player()).getState());
		idle(3000);
		assertFalse(player().isPlaying());
	}

	@Test
	public void playStartsTheSongAndTicksEverySecond() throws Exception {
		open(0, 125000);
		tapPlay();
		assertTrue(player().isPlaying());
		assertEquals(R.drawable.pause_btn, shownImage());
		// 125000 ms is shown as 02.05, minutes and seconds joined by a dot.
		assertEquals("02.05", text(R.id.xendtimer));
		idle(5000);
		// Progress is a percentage of the length: 5000 * 100 / 125000 = 4.
		assertEquals(5000 * 100 / 125000, ((SeekBar) song.findViewById(R.id.seekBar1)).getProgress());
		assertEquals("00.05", text(R.id.xstarttimer));
	}

	@Test
	public void tappingAgainPausesWithABlinkingTimeAndOnceMoreResumes() throws Exception {
		open(0, 135000);
		tapPlay();
		idle(2000);
		tapPlay();
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.play_btn, shownImage());
		TextView elapsed = song.findViewById(R.id.xstarttimer);
		assertNotNull(elapsed.getAnimation());
		// The elapsed text blinks but stays at 00.02 while three more seconds pass.
		idle(3000);
		assertEquals("00.02", elapsed.getText().toString());

		tapPlay();
		assertTrue(player().isPlaying());
		assertNull(elapsed.getAnimation());
	}

	@Test
	public void seekBarTouchSeeksOnlyWhilePlaying() throws Exception {
		open(0, 135000);
		tapPlay();
		SeekBar bar = touchSeekBar(0.4f);
		assertTrue(bar.getProgress() > 30);
		// The seek target is progress times length / 100: progress 40 of 135000 ms gives 54000 ms.
		assertEquals(1350 * bar.getProgress(), player().getCurrentPosition());

		tapPlay();
		int paused = player().getCurrentPosition();
		// While paused, the bar moves but the player stays where it stopped.
		touchSeekBar(0.8f);
		assertTrue(bar.getProgress() > 70);
		assertEquals(paused, player().getCurrentPosition());
	}

	@Test
	public void songEndShowsPlayAndTheInterstitialTwoSecondsLater() throws Exception {
		open(0, 135000);
		InterstitialAd interstitial = field(song, "mInterstitial");
		tapPlay();
		// Running the clock to the song's length completes the shadow player; the ad is still
		// unshown until two seconds later.
		idle(135000);
		assertEquals(R.drawable.play_btn, shownImage());
		assertTrue(interstitial.isLoaded());
		idle(2000);
		assertFalse(interstitial.isLoaded());
	}

	@Test
	public void homeGoesBackAndAboutOpensAbout() {
		open(0, 135000);
		song.findViewById(R.id.about_uspla).performClick();
		assertEquals(About_Activity.class.getName(),
				shadowOf(song).getNextStartedActivity().getComponent().getClassName());
		song.findViewById(R.id.ximgvwHome).performClick();
		assertTrue(song.isFinishing());
	}

	@Test
	public void leavingForGoodReleasesThePlayerAndStopsTheTicksAndTheAds() throws Exception {
		open(0, 135000);
		InterstitialAd interstitial = field(song, "mInterstitial");
		tapPlay();
		idle(500);
		// Pause, then resume, so the teardown below happens while the song plays.
		tapPlay();
		tapPlay();
		ShadowMediaPlayer shadow = shadowOf(player());
		// The extra pause and resume come before stop and destroy; END means the player was
		// released.
		controller.pause().resume().pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
		idle(360000);
		// Still loaded after six minutes means nothing called show once the screen was gone.
		assertTrue(interstitial.isLoaded());
	}
}
