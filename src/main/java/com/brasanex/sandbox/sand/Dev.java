/*
 * A developer menu that turns the pressed button into a result code for the activity that started
 * it, then closes.
 */
package com.brasanex.sandbox.sand;

import android.os.Bundle;
import android.view.View;

import com.cc.common.ui.BaseActivity;
import com.brasanex.sandbox.huawei.R;

public class Dev extends BaseActivity {

	public void click(View v) {
		int result=0;
		
		// A view id that matches none of the four buttons leaves the result at 0.
		if (v.getId()==R.id.popup_reduce) result=4243;
		else if (v.getId()==R.id.popup_revoke) result=456;
		else if (v.getId()==R.id.popup_unset) result=404;
		else {
			if (v.getId()==R.id.popup_fuzz) result=555;
		}
		
		setResult(result );
		
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dev);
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
		finish();
	}
}
