/*
 * Plays one letter song, chosen by the "position" index that the grid screen passes in. The index
 * selects a heading, a text and a raw audio resource from three parallel arrays, and a MediaPlayer
 * is created for that audio. Playback starts only when the play button is tapped. Each tap toggles
 * play and pause, shows the track length and restarts a once-per-second chain that moves the seek
 * bar and the elapsed time while the song plays. Song completion and onPause each start an
 * interstitial ad runnable, and onDestroy releases the player and removes the pending runnables.
 */
package com.garvaza;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SongPlay_Activity extends Activity {

	private MediaPlayer mediaPlayer;
	private int mediaFileLengthInMilliseconds; // this value contains the song
												// duration in milliseconds.
												// Look at getDuration() method
												// in MediaPlayer class

	private final Handler handler = new Handler();
	TextView txttitle, txtsong, txtstarttime, txtendtime;
	SeekBar seekbar;
	ImageView imgplay, imgabout, imghome, imgdownload;
	Runnable notification;
	/**
	 * Index into song_heading, song_lyrics and song_playlist, taken from the grid item the user
	 * tapped.
	 */
	int position;
	/**
	 * Shown as the song text after Html.fromHtml; the entries here are plain titles and pass
	 * through unchanged. All three arrays must keep the same length and letter order as the grid.
	 */
	public static String song_lyrics[] = {
			"Phonics Letter - A Song", "Phonics Letter - B Song",
			"Phonics Letter - C Song","Phonics Letter - D Song",
			"Phonics Letter - E Song","Phonics Letter - F Song",
			"Phonics Letter - G Song","Phonics Letter - H Song",
			"Phonics Letter - I Song","Phonics Letter - J Song",
			"Phonics Letter - K Song","Phonics Letter - L Song",
			"Phonics Letter - M Song","Phonics Letter - N Song",
			"Phonics Letter - O Song","Phonics Letter - P Song",
			"Phonics Letter - Q Song","Phonics Letter - R Song",
			"Phonics Letter - S Song","Phonics Letter - T Song",
			"Phonics Letter - U Song","Phonics Letter - V Song",
			"Phonics Letter - W Song","Phonics Letter - X Song",
			"Phonics Letter - Y Song","Phonics Letter - Z Song",
			
			};
	public static String song_heading[] = {
			"Phonics Letter - A Song ","Phonics Letter - B Song",
			"Phonics Letter - C Song","Phonics Letter - D Song",
			"Phonics Letter - E Song ","Phonics Letter - F Song",
			"Phonics Letter - G Song","Phonics Letter - H Song",
			"Phonics Letter - I Song","Phonics Letter - J Song",
			"Phonics Letter - K Song","Phonics Letter - L Song",
			"Phonics Letter - M Song","Phonics Letter - N Song",
			"Phonics Letter - O Song","Phonics Letter - P Song",
			"Phonics Letter - Q Song","Phonics Letter - R Song",
			"Phonics Letter - S Song","Phonics Letter - T Song",
			"Phonics Letter - U Song","Phonics Letter - V Song",
			"Phonics Letter - W Song","Phonics Letter - X Song",
			"Phonics Letter - Y Song","Phonics Letter - Z Song",
			
			};
	/**
	 * Raw audio resource ids in letter order; entry i belongs to grid item i.
	 */
	public static int song_playlist[] = {R.raw.a1phonicsletterasong,R.raw.a2phonicsletterbsong,R.raw.a3phonicslettercsong,R.raw.a4phonicsletterdsong,R.raw.a5phonicsletteresong,R.raw.a6phonicsletterfsong,R.raw.a7phonicslettergsong,R.raw.a8phonicletterhsong,R.raw.a9phonicsletterisong,R.raw.a10phonicsletterjsong,R.raw.a11phonicsletterksong,R.raw.a12phonicsletterlsong,R.raw.a13phonicslettermsong,R.raw.a14phonicsletternsong,R.raw.a15phonicsletterosong,R.raw.a16phonicsletterpsong,R.raw.a17phonicsletterqsong,R.raw.a18phonicsletterrsong,R.raw.a19phonicsletterssong,R.raw.a20phonicslettertsong,R.raw.a21phonicsletterusong,R.raw.a22phonicslettervsong,R.raw.a23phonicsletterwsong,R.raw.a24phonicsletterxsong,R.raw.a25phonicsletterysong,R.raw.a26phonicsletterzsong};
	private AdView mAdView;
	private InterstitialAd mInterstitial;
	private Handler h = new Handler();
	

	private Runnable myRunnable = new Runnable() {
		public void run() {
			if (mInterstitial.isLoaded()) {
				mInterstitial.show();
			}
			h.postDelayed(myRunnable, 600000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songplay_activity);

		// ad Mob
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(
				R.string.admob_publisher_interstitial_id));
		mInterstitial.loadAd(new AdRequest.Builder().build());

		txttitle = (TextView) findViewById(R.id.text_heading);
		txtsong = (TextView) findViewById(R.id.text_songyrics);
		txtstarttime = (TextView) findViewById(R.id.xstarttimer);
		txtendtime = (TextView) findViewById(R.id.xendtimer);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		imgplay = (ImageView) findViewById(R.id.imgbtnplypause);
		imgabout = (ImageView) findViewById(R.id.about_uspla);
		imghome = (ImageView) findViewById(R.id.ximgvwHome);

		Intent i = getIntent();

		// Receiving the Data
		position = i.getExtras().getInt("position");

		// position must be in 0..25. A value outside the arrays throws ArrayIndexOutOfBoundsException.
		txttitle.setText(song_heading[position]);
		String formattedString = Html.fromHtml(song_lyrics[position]).toString();
		txtsong.setText(formattedString);
		// MediaPlayer.create returns a player that is already prepared, so start() can be called
		// on the first tap without a prepare step.
		mediaPlayer = MediaPlayer.create(this, song_playlist[position]);
		// This only wires up the play button; no audio starts until the user taps it.
		play();

		imgabout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentabo = new Intent(getApplicationContext(),
						About_Activity.class);
				startActivity(intentabo);

			}
		});
		imghome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // Finishes this screen the same way the back key does, returning to the grid.
				 onBackPressed();
			}

		});

		// Seek Bark Play
		seekbar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The player seeks only during playback; while paused, the thumb moves but the
				// play position stays.
				if (mediaPlayer.isPlaying()) {
					SeekBar sb = (SeekBar) v;
					// Example: a length of 185000 ms gives 185000 / 100 = 1850 ms per step, and
					// progress 40 seeks to 74000 ms. Integer division can drop up to 99 ms per
					// step.
					int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100)
							* sb.getProgress();
					mediaPlayer.seekTo(playPositionInMillisecconds);
				}
				// Returning false lets the SeekBar still handle the touch, so its progress follows
				// the finger.
				return false;
			}
		});

		// Update Secondary
		mediaPlayer
				.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						// The buffering percent uses the same 0-100 scale as the primary progress
						// computed from position over length.
						seekbar.setSecondaryProgress(percent);
					}
				});

		mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						imgplay.setImageResource(R.drawable.play_btn);
						// Resets the button to its play icon, then starts an interstitial chain
						// that first runs 2000 ms after the song ends.
						h.postDelayed(myRunnable, 2000);

					}
				});
	}

	/**
	 * Installs the play/pause listener; the length is read on each tap, so
	 * mediaFileLengthInMilliseconds stays 0 until the first tap.
	 */
	public void play() {

		imgplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mediaFileLengthInMilliseconds = mediaPlayer.getDuration();

				// FOR END TIME

				int sec = mediaFileLengthInMilliseconds / 1000 % 60;
				// Example: 185000 ms gives 185 % 60 = 5 seconds and 3 minutes, shown as "03.05".
				int m = mediaFileLengthInMilliseconds / (60 * 1000) % 60;

				// get Duration

				String duration = "0" + m + "." + pad(sec);
				txtendtime.setText(duration);

				if (!mediaPlayer.isPlaying()) {

					mediaPlayer.start();
					imgplay.setImageResource(R.drawable.pause_btn);
					// Stops the blinking that a pause starts on the elapsed-time label.
					txtstarttime.clearAnimation();

				} else {
					mediaPlayer.pause();
					// While paused, the elapsed time blinks: alpha rises from 0 to 1 over 100 ms,
					// after a 20 ms offset, repeating without end.
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(100);
					anim.setStartOffset(20);
					anim.setRepeatCount(Animation.INFINITE);
					txtstarttime.startAnimation(anim);
					imgplay.setImageResource(R.drawable.play_btn);
				}
				// Runs after both branches: after a pause it only sets the progress once, and
				// after a start it begins the 1-second chain.
				primarySeekBarProgressUpdater();

			}

		});
	}

	/**
	 * Computes progress as position divided by length in float, then scaled to 100 and cut to an
	 * int. Example: 74000 / 185000 = 0.4, giving progress 40.
	 */
	private void primarySeekBarProgressUpdater() {
		seekbar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This
																														// math
																														// construction
																														// give
																														// a
																														// percentage
																														// of
																														// "was
																														// playing"/"song
																														// length"
		if (mediaPlayer.isPlaying()) {
			// Each tick calls the updater first, and the updater posts the next tick 1 s later.
			// The chain stops by itself once playback is paused or finished. A tick still pending
			// from before a quick pause is removed, so only one chain runs.
			handler.removeCallbacks(notification);
			notification = new Runnable() {
				public void run() {
					primarySeekBarProgressUpdater();

					// Get Time
					int elapsed = mediaPlayer.getCurrentPosition();
					int elapsedSecond = elapsed / 1000 % 60;
					// Example: 65000 ms gives 1 minute and 5 seconds, shown as "01.05"; the minute
					// wraps to 0 after an hour.
					int elapsedMinute = elapsed / (60 * 1000) % 60;
					String elapsedTime = "0" + elapsedMinute + "."
							+ pad(elapsedSecond);
					txtstarttime.setText(elapsedTime);

				}
			};
			handler.postDelayed(notification, 1000);
		}
	}

	// Zero-pads a value to two digits
	private String pad(int value) {

		return value >= 10 ? String.valueOf(value) : "0"
				+ String.valueOf(value);
	}


	@Override
	public void onPause() {
		super.onPause();
		// Each pause posts another interstitial runnable, and each one reposts itself every 10
		// minutes, so repeated pauses run several chains until onDestroy removes them.
		h.postDelayed(myRunnable, 360000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The player is stopped and released, and the field is cleared so the released player is
		// not used again.
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;

		// This runs in the same main-thread call as the release above, so a pending progress tick
		// is removed before it can run against the cleared player.
		handler.removeCallbacks(notification);
		// Ends every interstitial chain posted by onPause or the song's end.
		h.removeCallbacks(myRunnable);

	}

}
