/*
 * Shows the 26 letter songs as a grid of icon-and-title items and opens the player for the tapped
 * item, passing its index as the "position" extra. onCreate loads a banner ad, creates an
 * interstitial and starts a runnable that tries to show the interstitial every 10 minutes. It then
 * decodes the icons, fills the item list and attaches it to the grid through the adapter. A layout
 * listener sizes the columns once the grid's width is known. The about and share icons start their
 * own intents, and the back key asks for confirmation before quitting.
 */
package com.garvaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Timer;

public class MainActivity extends Activity {

	GridView gridlsv;
	GridAdapter_Activity adapter;
	/**
	 * Filled in onCreate with 26 items in letter order; an item's index is the position
	 * SongPlay_Activity uses to pick heading, text and audio.
	 */
	ArrayList<GridItem_Activity> gridArray = new ArrayList<GridItem_Activity>();
	ImageView imgabout;
	ImageView imgshare;
	private AdView mAdView;
	/**
	 * Pixel sizes read from dimension resources; together they set how many columns fit across the
	 * grid.
	 */
	private int mPhotoSize, mPhotoSpacing;
	private InterstitialAd mInterstitial;
	Timer t = new Timer();
	/**
	 * Created while the activity is built on the main thread, so the interstitial runnable, and
	 * its show() call, run on the UI thread.
	 */
	private Handler h = new Handler();

	// Shows the interstitial when loaded and reschedules itself every 10 minutes
	private Runnable myRunnable = new Runnable() {
		public void run() {
			if (mInterstitial.isLoaded()) {
				mInterstitial.show();
			}
			// Reposts itself whether or not an ad was shown, so an ad that is not yet loaded is
			// simply tried again 10 minutes later.
			h.postDelayed(myRunnable, 600000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainscreen_activity);
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());

		mInterstitial = new InterstitialAd(this);
		// The ad unit id comes from string resources, so changing it needs no code change.
		mInterstitial.setAdUnitId(getResources().getString(
				R.string.admob_publisher_interstitial_id));

		mInterstitial.loadAd(new AdRequest.Builder().build());
		// The ad starts loading now, and the first show attempt comes 600000 ms (10 minutes)
		// later.
		h.postDelayed(myRunnable, 600000);

		// All 26 drawables are decoded into bitmaps at once; each resource name matches the raw
		// audio that SongPlay_Activity plays at the same index.
		Bitmap Icon1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a1phonicsletterasong);
		Bitmap Icon2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a2phonicsletterbsong);
		Bitmap Icon3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a3phonicslettercsong);
		Bitmap Icon4 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a4phonicsletterdsong);
		Bitmap Icon5 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a5phonicsletteresong);
		Bitmap Icon6 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a6phonicsletterfsong);
		Bitmap Icon7 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a7phonicslettergsong);
		Bitmap Icon8 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a8phonicletterhsong);
		Bitmap Icon9 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a9phonicsletterisong);
		Bitmap Icon10 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a10phonicsletterjsong);
		Bitmap Icon11 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a11phonicsletterksong);
		Bitmap Icon12 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a12phonicsletterlsong);
		Bitmap Icon13 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a13phonicslettermsong);
		Bitmap Icon14 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a14phonicsletternsong);
		Bitmap Icon15 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a15phonicsletterosong);
		Bitmap Icon16 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a16phonicsletterpsong);
		Bitmap Icon17 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a17phonicsletterqsong);
		Bitmap Icon18 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a18phonicsletterrsong);
		Bitmap Icon19 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a19phonicsletterssong);
		Bitmap Icon20 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a20phonicslettertsong);
		Bitmap Icon21 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a21phonicsletterusong);
		Bitmap Icon22 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a22phonicslettervsong);
		Bitmap Icon23 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a23phonicsletterwsong);
		Bitmap Icon24 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a24phonicsletterxsong);
		Bitmap Icon25 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a25phonicsletterysong);
		Bitmap Icon26 = BitmapFactory.decodeResource(getResources(),
				R.drawable.a26phonicsletterzsong);

		// The order of these calls sets each item's grid position, and that position indexes
		// SongPlay_Activity's heading, text and audio arrays, so a reorder here must be made there
		// too.
		gridArray
				.add(new GridItem_Activity(Icon1, "Phonics Letter - A Song"));
		gridArray
				.add(new GridItem_Activity(Icon2, "Phonics Letter - B Song"));
		gridArray
				.add(new GridItem_Activity(Icon3, "Phonics Letter - C Song"));
		gridArray
				.add(new GridItem_Activity(Icon4, "Phonics Letter - D Song"));
		gridArray
				.add(new GridItem_Activity(Icon5, "Phonics Letter - E Song"));
		gridArray
				.add(new GridItem_Activity(Icon6, "Phonics Letter - F Song"));
		gridArray
				.add(new GridItem_Activity(Icon7, "Phonics Letter - G Song"));
		gridArray
				.add(new GridItem_Activity(Icon8, "Phonics Letter - H Song"));
		gridArray
				.add(new GridItem_Activity(Icon9, "Phonics Letter - I Song"));
		gridArray
				.add(new GridItem_Activity(Icon10, "Phonics Letter - J Song"));
		gridArray
				.add(new GridItem_Activity(Icon11, "Phonics Letter - K Song"));
		gridArray
				.add(new GridItem_Activity(Icon12, "Phonics Letter - L Song"));
		gridArray
				.add(new GridItem_Activity(Icon13, "Phonics Letter - M Song"));
		gridArray
				.add(new GridItem_Activity(Icon14, "Phonics Letter - N Song"));
		gridArray
				.add(new GridItem_Activity(Icon15, "Phonics Letter - O Song"));
		gridArray
				.add(new GridItem_Activity(Icon16, "Phonics Letter - P Song"));
		gridArray
				.add(new GridItem_Activity(Icon17, "Phonics Letter - Q Song"));
		gridArray
				.add(new GridItem_Activity(Icon18, "Phonics Letter - R Song"));
		gridArray
				.add(new GridItem_Activity(Icon19, "Phonics Letter - S Song"));
		gridArray
				.add(new GridItem_Activity(Icon20, "Phonics Letter - T Song"));
		gridArray
				.add(new GridItem_Activity(Icon21, "Phonics Letter - U Song"));
		gridArray
				.add(new GridItem_Activity(Icon22, "Phonics Letter - V Song"));
		gridArray
				.add(new GridItem_Activity(Icon23, "Phonics Letter - W Song"));
		gridArray
				.add(new GridItem_Activity(Icon24, "Phonics Letter - X Song"));
		gridArray
				.add(new GridItem_Activity(Icon25, "Phonics Letter - Y Song"));
		gridArray
				.add(new GridItem_Activity(Icon26, "Phonics Letter - Z Song"));
		
		gridlsv = (GridView) findViewById(R.id.gridview);
		imgabout = (ImageView) findViewById(R.id.about_us);
		imgshare = (ImageView) findViewById(R.id.shareimg);
		// The adapter builds each cell from the gridphoto_item layout and the items in gridArray.
		adapter = new GridAdapter_Activity(MainActivity.this,
				R.layout.gridphoto_item, gridArray);
		gridlsv.setAdapter(adapter);

		// getDimensionPixelSize turns the dimension resources into whole pixels, so they can be
		// compared with the grid width in pixels.
		mPhotoSize = this.getResources().getDimensionPixelSize(
				R.dimen.photo_size);
		mPhotoSpacing = this.getResources().getDimensionPixelSize(
				R.dimen.photo_spacing);

		// Global layout fires on every layout pass; the check below limits the work to the passes
		// where the adapter still reports 0 columns.
		gridlsv.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (adapter.getNumColumns() == 0) {
							// Integer division floors the result. Example: width 1080,
							// photo 300 and spacing 10 give 1080 / 310 = 3 columns.
							final int numColumns = gridlsv
									.getWidth()
									/ (mPhotoSize + mPhotoSpacing);
							// When the grid is narrower than one cell plus spacing, including a
							// width of 0 before the first layout, the count is 0, and dividing by
							// it on the next line would throw.
							if (numColumns > 0) {
								// Example: width 1080 with 3 columns gives 360 - 10 = 350, and
								// that value is also set as the item height, so each cell is as
								// tall as its column is wide less the spacing.
								final int columnWidth = (gridlsv.getWidth() / numColumns)
										- mPhotoSpacing;
								adapter.setNumColumns(numColumns);
								adapter.setItemHeight(columnWidth);
							}
						}
					}
				});
		gridlsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intentplay = new Intent(getApplicationContext(),
						SongPlay_Activity.class);
				// position is the tapped item's index, 0 to 25, and SongPlay_Activity reads it
				// back under the same key.
				intentplay.putExtra("position", position);
				Log.e("position", "" + position);
				startActivity(intentplay);

			}
		});

		imgabout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentabout = new Intent(getApplicationContext(),
						About_Activity.class);
				startActivity(intentabout);

			}
		});

		imgshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An ACTION_SEND intent of type text/plain lets any app that accepts shared text
				// receive the store link built from this app's package name.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"I Would Like to Share With You.You Can Download This Application from PlayStore \n https://play.google.com/store/apps/details?id="
										+ getPackageName());
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		// Returning true below consumes the back key, so the activity closes only through the
		// dialog's Yes button and not through the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.app_name));
			alert.setIcon(R.drawable.app_icon);
			alert.setMessage("Are You Sure You Want To Quit?").setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Cancels the timer and then finishes this activity.
							t.cancel();
							finish();
						}
					});

			// The negative button opens the store page instead of simply closing the dialog.
			alert.setNegativeButton("Rate App",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							String appName = getPackageName();
							try {
								// The market: scheme is opened by a store app; if no app handles
								// it, ActivityNotFoundException is thrown and the web URL is
								// opened instead.
								startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse("market://details?id=" + appName)));
							} catch (ActivityNotFoundException anfe) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse("http://play.google.com/store/apps/details?id="
												+ appName)));
							}

						}
					});

		
			alert.show();
			result = true;
		} else {
			// Keys other than back get the default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;

	}
}
