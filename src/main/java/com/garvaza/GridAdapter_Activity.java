/*
 * Supplies the home grid's tiles from a list of GridItem_Activity, reusing the row view the
 * GridView passes back or inflating the given layout when there is none. The adapter also holds a
 * column count and a tile height. Setting the height redraws every tile at that height, while the
 * column count is only stored for callers to read back, since getView never uses it.
 */
package com.garvaza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Binds each grid item's image and title into the given layout. MainActivity sets the column count
 * and the item height once the grid's width is known.
 */
public class GridAdapter_Activity extends ArrayAdapter<GridItem_Activity> {

	private int layoutResourceId;
	private int mNumColumns = 0;
	private int mItemHeight = 0;

	public GridAdapter_Activity(Context context, int layoutResourceId,
			ArrayList<GridItem_Activity> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId,
					parent, false);
		}
		GridItem_Activity item = getItem(position);
		((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.image);
		((TextView) row.findViewById(R.id.item_text)).setText(item.title);
		// Until MainActivity sets the height, each tile keeps its layout's own height.
		if (mItemHeight > 0) {
			// The width is left to the grid's columns, and only the height is forced to
			// mItemHeight.
			row.setLayoutParams(new GridView.LayoutParams(
					GridView.LayoutParams.MATCH_PARENT, mItemHeight));
		}
		return row;
	}

	public void setItemHeight(int height) {
		mItemHeight = height;
		// notifyDataSetChanged makes the grid call getView again, so tiles already on screen take
		// the new height.
		notifyDataSetChanged();
	}

	public int getNumColumns() {
		return mNumColumns;
	}

	public void setNumColumns(int numColumns) {
		mNumColumns = numColumns;
	}
}
