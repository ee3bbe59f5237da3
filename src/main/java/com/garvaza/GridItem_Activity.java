/*
 * Package-private fields that GridAdapter_Activity reads directly when it binds a tile.
 */
package com.garvaza;

import android.graphics.Bitmap;

/**
 * One tile of the home grid: its image and its title.
 */
public class GridItem_Activity {

	Bitmap image;
	String title;

	public GridItem_Activity(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}
}
