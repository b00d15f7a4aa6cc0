/*
 * Settings screen for the engine's options. onCreate loads saved values from the base activity's
 * preference store and paints each control. toggle flips a value and refreshes its view. click on
 * the save button writes everything back and pushes it to Engine as short arrays. Several options
 * are static, so other code reads them directly, and toggled values survive leaving without
 * saving. The result code tells the caller whether rows changed or dev mode was exited.
 */
package com.brasanex.sandbox.sand;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.common.ui.BaseActivity;
import com.brasanex.sandbox.huawei.R;

public class Settings extends BaseActivity {
	
	public static boolean rotate, borders, spouts, autoZoom,neverUnlock;
	/**
	 * Not persisted: it is never read from or written to preferences, so it lives only in this
	 * static field.
	 */
	public static boolean viewEnabled = false;
	public int rows, simColor, backgroundIndex;
	/**
	 * Parallel arrays: the swatch at index i stands for sim colour simColors[i], and
	 * backgroundIndex selects both.
	 */
	public static final int[] backgroundColors = {Color.BLACK, Color.DKGRAY, 0xFF000066, 0xFF660066},
			simColors = {0, 0x4228, 0xC, 0x600C};
	/**
	 * Zoom seek bar progress 0 to 3 maps to these levels, so progress 2 means zoom 4.
	 */
	public static final int[] zoomLevels = {1, 2, 4, 8};
	public Toast toast;
	/**
	 * Set only when the row count is changed; it picks result code 888 over 889.
	 */
	public boolean resultChanged = false;

	public void click(View v) {
		if (v.getId() == R.id.popup_save) {
			final int zoom = zoomLevels[((SeekBar)findViewById(R.id.set_zoom)).getProgress()];
			// Progress is offset by one so the smallest brush is 1; onCreate subtracts the one
			// back.
			final int size = ((SeekBar)findViewById(R.id.brush_size)).getProgress() + 1;

			getmShareP().addInt("brush_size", size);
			getmShareP().addInt("zoom", zoom);
			getmShareP().addInt("rows", rows);
			getmShareP().addInt("sim_color", simColor);
			getmShareP().addBoolean("rotate", rotate);
			getmShareP().addBoolean("borders", borders);
			getmShareP().addBoolean("spouts", spouts);
			getmShareP().addBoolean("autozoom", autoZoom);
			getmShareP().addBoolean("never_unlock", neverUnlock);

			// Push the new settings to the engine
			final short w = (short)zoom, b = (short)(viewEnabled?1:0), c = (short)simColor, bo = (short)(borders?1:0), a = (short)(autoZoom?1:0), s = (short)(spouts?3:0), z = (short)size;
			// Stores the same values as a preset: a leading 14, each value following its fixed
			// number, and a trailing 2.
			Engine.preset[1] = new short[]{14, 100, w, 101, b, 104, c ,103, bo, 107, a, 102, s, 109, z, 2};

			// Seven number-value pairs make 14 shorts, matching the length argument; spouts is
			// sent as 3 rather than 1.
			Engine.sendarray(new short[]{103, bo, 102, s, 101, b, 104, c, 107, a, 109, z, 7, w}, (short) 14);

			setResult(resultChanged ? 888 : 889);
		}
		// Reached for every button, so any view other than save closes without writing anything.
		finish();
	}

	@Override
	public void onBackPressed() {
		// Leaves without saving, but static toggles already flipped keep their new values in
		// memory.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.settings);
		rows = getmShareP().getInt("rows", 2);
		simColor = getmShareP().getInt("sim_color", 0);
		int i = 0;
		// Finds simColor's index; i ends equal to the array length when no entry matches.
		for (int c : simColors) {
			if (simColor == c) {
				break;
			} else {
				i++;
			}
		}
		// Example: a saved sim_color of 0xC gives i = 2, so the third swatch; an unknown value
		// gives i = 4, which falls back to 0.
		backgroundIndex = i == simColors.length ? 0 : i;
		rotate = getmShareP().getBoolean("rotate",true);
		borders = getmShareP().getBoolean("borders",true);
		spouts = getmShareP().getBoolean("spouts",false);
		autoZoom = getmShareP().getBoolean("autozoom",true);
		neverUnlock = getmShareP().getBoolean("never_unlock",false);

		findViewById(R.id.set_rotate).setBackgroundResource(rotate ? R.drawable.grey : R.drawable.grey_un);
		findViewById(R.id.set_borders).setBackgroundResource(borders ? R.drawable.grey : R.drawable.grey_un);
		findViewById(R.id.set_spouts).setBackgroundResource(spouts ? R.drawable.grey : R.drawable.grey_un);
		findViewById(R.id.set_autozoom).setBackgroundResource(autoZoom ? R.drawable.grey : R.drawable.grey_un);
		// Shows the current in-memory value, since this option is not loaded from preferences.
		findViewById(R.id.set_view).setBackgroundResource(viewEnabled ? R.drawable.grey : R.drawable.grey_un);
		// This toggle uses plain colours rather than the grey drawables.
		findViewById(R.id.never_unlock).setBackgroundColor(neverUnlock ? 0xFFBBBBBB : 0xFF777777);
		findViewById(R.id.set_bg).setBackgroundColor(backgroundColors[backgroundIndex]);
		((TextView)findViewById(R.id.set_rows)).setText(String.valueOf(rows));
		((SeekBar)findViewById(R.id.brush_size)).setProgress(getmShareP().getInt("brush_size", 5) - 1);

		// A zoom passed in the intent overrides the saved zoom.
		int z = intent.hasExtra("zoom") ? intent.getIntExtra("zoom", 4) : getmShareP().getInt("zoom", 4);
		final SeekBar seekBar = (SeekBar)findViewById(R.id.set_zoom);
		// Unknown zoom levels fall back to the third step
		int progress = 2;
		i = 0;
		// Example: z = 8 matches at index 3; z = 3 matches nothing, so progress stays 2.
		for (int zoom : zoomLevels) {
			if (z == zoom) {
				progress = i;
				break;
			} else {
				i++;
			}
		}
		seekBar.setProgress(progress);
		// Only in dev mode does a long press on back finish with result 4242.
		if (getmShareP().getInt("dev_mode", 0) != 0) {
			findViewById(R.id.popup_back).setOnLongClickListener(new DevModeExitListener());
		}
	}
	/**
	 * The boolean toggles share one toast and swap grey drawables; the background, rows and
	 * never-unlock controls update their own view and return early.
	 */
	public void toggle(View view) {
		String text;
		Resources res = getResources();
		boolean newValue;

		if (view.getId() == R.id.set_rotate) {
			newValue = !rotate;
			rotate = newValue;
			text = res.getString(R.string.setting_rotate);
		} else if (view.getId() == R.id.set_borders) {
			newValue = !borders;
			borders = newValue;
			text = res.getString(R.string.setting_borders);
		} else if (view.getId() == R.id.set_spouts) {
			newValue = !spouts;
			spouts = newValue;
			text = res.getString(R.string.setting_spouts);
		} else if (view.getId() == R.id.never_unlock) {
			text = res.getString(R.string.setting_show_pro);
			neverUnlock = !neverUnlock;
			view.setBackgroundColor(neverUnlock ? 0xFFBBBBBB : 0xFF777777);
			// Always makes a fresh toast, unlike the shared toast below.
			Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
			return;
		} else if (view.getId() == R.id.set_view) {
			newValue = !viewEnabled;
			viewEnabled = newValue;
			text = res.getString(R.string.setting_view);
		} else if (view.getId() == R.id.set_autozoom) {
			newValue = !autoZoom;
			autoZoom = newValue;
			text = res.getString(R.string.setting_autozoom);
		} else if (view.getId() == R.id.set_bg) {
			// Cycles 0 to 3 and wraps, and simColor follows the index.
			if (++backgroundIndex == backgroundColors.length) {
				backgroundIndex = 0;
			}
			simColor = simColors[backgroundIndex];
			view.setBackgroundColor(backgroundColors[backgroundIndex]);
			return;
		} else if (view.getId() == R.id.set_rows) {
			++rows;
			// Cycles 1 to 4; for example 4 becomes 1.
			if (rows>4) rows = 1;
			((TextView) view).setText(String.valueOf(rows));
			resultChanged = true;
			return;
		} else {
			return;
		}

		// Reuses the previous toast while its view is still shown, replacing its text instead of
		// stacking a new one.
		if (toast == null || toast.getView() == null || !toast.getView().isShown()) {
			toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
			toast.show();
		} else {
			toast.setText(text);
		}
		view.setBackgroundResource(newValue ? R.drawable.grey : R.drawable.grey_un);
	}
	/**
	 * Consumes the long press by returning true, so no normal click follows.
	 */
	public class DevModeExitListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			setResult(4242);
			finish();
			return true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Opens a two-listener dialog from the base class; the first stores showPrivate as 0, opens
	 * the second dialog and dismisses, while the other only dismisses.
	 */
	public void click_pp(View v) {
		ShowDialog(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getmShareP().addInt("showPrivate", 0);
				Settings.this.ShowDialog2();
				dialog.dismiss();
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}
}
