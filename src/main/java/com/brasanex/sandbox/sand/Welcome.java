package com.brasanex.sandbox.sand;

import android.os.Bundle;

import com.cc.common.ui.BaseActivity;
import com.brasanex.sandbox.huawei.R;

/**
 * First-run hints; its button (onBackPressed in the layout) closes it.
 */
public class Welcome extends BaseActivity {

	/**
	 * There is no state here; all of its content and its button come from the layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
	}
}
