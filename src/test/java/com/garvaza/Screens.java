/*
 * Helpers shared by the home and song tests. openHome runs MainActivity through create, start,
 * resume and visible; tapTile clicks a grid tile and returns the recorded intent; field reads a
 * private field by reflection.
 */
package com.garvaza;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Opens the screens the way the app joins them, and reads what a screen keeps to itself. */
class Screens {

	static MainActivity openHome() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps the home grid's tile at the given position and returns the intent that it starts. */
	static Intent tapTile(MainActivity home, int position) {
		GridView grid = home.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(position), position, position);
		return shadowOf(home).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		// The unchecked cast means a wrong type only fails as a ClassCastException where the
		// caller assigns the result.
		return (T) field.get(owner);
	}
}
