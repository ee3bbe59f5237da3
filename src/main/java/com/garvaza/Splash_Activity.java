package com.garvaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash_Activity extends Activity
{
	private Thread splashThread;
	
@Override
protected void onCreate(Bundle savedInstanceState) {	
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.splash_activity);
	// Waits 20 × 100 ms = 2 s off the UI thread.
	splashThread = new Thread() {
		@Override
		public void run() {
			int waited = 0;
			try {
				while (waited < 2000) {
					sleep(100);
					waited += 100;
				}
			} catch (InterruptedException e) {
				// Interrupted by onDestroy: the user has left the splash
			} finally {
				// Opens the main screen unless the splash is gone. finish() keeps back from
				// returning to the splash.
				if (!isDestroyed()) {
					Intent i = new Intent(getApplicationContext(),MainActivity.class);
					startActivity(i);
					finish();
				}
			}
		}
	};
	splashThread.start();
	
}

@Override
protected void onDestroy() {
	super.onDestroy();
	splashThread.interrupt();
}
}
