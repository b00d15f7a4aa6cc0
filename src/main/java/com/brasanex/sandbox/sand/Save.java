/*
 * Shows save slots 1 to 8 and returns the user's choice to Sand. onResume marks each slot whose
 * file exists in the files directory with the saved icon, slot records the tapped slot and
 * highlights it, and save returns 700 (save) or 701 (load) with the slot number in the "slot"
 * extra. Sand turns these into engine commands 10 and 11.
 */
package com.brasanex.sandbox.sand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.cc.common.ui.BaseActivity;
import com.brasanex.sandbox.huawei.R;

import java.io.File;

public class Save extends BaseActivity {
	/**
	 * These defaults match slot 1, so a save or load with no slot tapped uses slot 1, and the
	 * first slot call clears slot 1's highlight.
	 */
	public short selectedSlot = 1;
	public int selectedSlotId = R.id.slot1;
	@Override
	public void onBackPressed() {
		// Finishing without setResult gives Sand RESULT_CANCELED, which falls into its logging
		// default case.
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.save);
	}
	@Override
	public void onResume() {
		super.onResume();
		File saveFolder = getApplicationContext().getFilesDir();
		if(!saveFolder.exists())
			saveFolder.mkdirs();
		// The file save3 maps to R.id.slot3; slots with no file keep their layout icon.
		for(int i = 1; i <= 8; i++) {
			File save = new File(saveFolder, "save" + i);
			if(!save.exists())
				continue;
			int res_slot = R.id.slot1;
			switch(i) {
			case 2:
				res_slot = R.id.slot2;
				break;
			case 3:
				res_slot = R.id.slot3;
				break;
			case 4:
				res_slot = R.id.slot4;
				break;
			case 5:
				res_slot = R.id.slot5;
				break;
			case 6:
				res_slot = R.id.slot6;
				break;
			case 7:
				res_slot = R.id.slot7;
				break;
			case 8:
				res_slot = R.id.slot8;
			}
			((ImageButton) findViewById(res_slot)).setImageResource(R.drawable.saved);
		}
	}
	public void save(View view) {
		// Any other view returns 0 with no slot extra; the launching Intent is reused as the
		// result data.
		int resultCode = 0;
		Intent i = getIntent();
		if(view.getId() == R.id.slot_save) {
			resultCode = 700;
			i.putExtra("slot", selectedSlot);
		} else if(view.getId() == R.id.slot_load) {
			resultCode = 701;
			i.putExtra("slot", selectedSlot);
		}
		setResult(resultCode, i);
		finish();
	}
	public void slot(View view) {
		findViewById(selectedSlotId).setBackgroundColor(0xFF000000);
		view.setBackgroundColor(0xFF8BC34A);
		// Any id other than slot2 to slot8 counts as slot 1.
		selectedSlot = (short) (view.getId() == R.id.slot2 ? 2
				: (view.getId() == R.id.slot3 ? 3 : (view.getId() == R.id.slot4 ? 4 : (view.getId() == R.id.slot5 ? 5
						: (view.getId() == R.id.slot6 ? 6 : (view.getId() == R.id.slot7 ? 7
								: (view.getId() == R.id.slot8 ? 8 : 1)))))));
		selectedSlotId = view.getId();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


}
