/*
 * A purchase prompt that shows an optional price and offers back and never choices. It also hides
 * a cheat: eight buttons toggle bits in a mask, and a matching mask swaps the advert for a
 * challenge panel. Every other path closes the screen with a result code for the caller.
 */
package com.brasanex.sandbox.sand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.cc.common.ui.BaseActivity;
import com.brasanex.sandbox.huawei.R;

public class Freemium extends BaseActivity {
     
	/**
	 * Button exN flips bit N-1, and a second press clears it again.
	 */
	public short cheatMask = 0;
	public boolean challengeShown = false; 
 		
	public void cheat(View v) {
		if (v.getId() == R.id.ex1) cheatMask = (short) (cheatMask ^ 1);
		else if (v.getId() == R.id.ex2) cheatMask = (short) (cheatMask ^ 2);
		else if (v.getId() == R.id.ex3) cheatMask = (short) (cheatMask ^ 4);
		else if (v.getId() == R.id.ex4) cheatMask = (short) (cheatMask ^ 8);
		else if (v.getId() == R.id.ex5) cheatMask = (short) (cheatMask ^ 16);
		else if (v.getId() == R.id.ex6) cheatMask = (short) (cheatMask ^ 32);
		else if (v.getId() == R.id.ex7) cheatMask = (short) (cheatMask ^ 64);
		else if (v.getId() == R.id.ex8) cheatMask = (short) (cheatMask ^ 128);
	}

	public void unlock(View v) {
		int res = 0;
		if (v.getId() == R.id.unlock) {
			if (challengeShown) {
				EditText response = (EditText) findViewById(R.id.password);
				if (response.length() == 4)
					response.getText().toString();
			} else if (cheatMask == 165 || cheatMask == 90) {
				// Reached by mask 165 (buttons 1, 3, 6 and 8) or 90 (buttons 2, 4, 5 and 7, its
				// eight-bit complement).
				findViewById(R.id.advert).setVisibility(View.GONE);
				findViewById(R.id.cheat).setVisibility(View.VISIBLE);
				TextView chal = (TextView) findViewById(R.id.challenge);
				chal.setText("C0541b.m1543e(this)");
				challengeShown = true;
				// Returns without a result, so the screen stays open for the challenge.
				return;
			} else
				res = -1;
		} else {
			// Back and any other view end with result 0, while never reports 999.
			if (v.getId() == R.id.freemium_back)
				setResult(0);
			else if (v.getId() == R.id.never)
				res = 999;
			finish();
		}
		setResult(res);
		finish();
	}
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.freemium);
		Intent start = this.getIntent();
		TextView price=(TextView)findViewById(R.id.price);
		// A present but null extra returns early, which keeps the layout's own price text.
		if (start.hasExtra("price")){			
			String base=getString(R.string.inapp_price);	
			
			String msg=start.getStringExtra("price");
			if (msg!=null)				
				price.setText(base.replace("$", msg));
			else
				return ;
		}else
			price.setVisibility(View.GONE);
	}
 

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}
}
