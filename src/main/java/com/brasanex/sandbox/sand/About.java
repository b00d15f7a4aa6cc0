/*
 * A credits screen whose logo counts taps. Leaving it with exactly seven taps stores dev_mode as 1
 * before closing, whether by back or by any view other than help or the logo.
 */
package com.brasanex.sandbox.sand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cc.common.ui.BaseActivity;
import com.brasanex.sandbox.huawei.R;

public class About extends BaseActivity {
	
	
	
	
	/**
	 * Taps on the logo so far. It only grows, so an eighth tap misses the unlock.
	 */
	public int click=0;
	public void click(View v) {
		if (v.getId() == R.id.menu_help) {
			Intent start= new Intent(this, Help.class);
			startActivity(start);
		} else if (v.getId() == R.id.smellymoo_image) {
			click++;
		} else {
			if (click==7) 				
				 getmShareP().addInt("dev_mode", 1);
			this.finish();
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}

	
	@Override
	public void onBackPressed() {
		if (click==7) 				
			 getmShareP().addInt("dev_mode", 1);		
		this.finish();
	}
	
	
	
	
	

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
