package com.brasanex.sandbox.sand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cc.common.ui.BaseActivity;
import com.brasanex.sandbox.huawei.R;

/**
 * The help text; its button opens About, and back closes it.
 */
public class Help extends BaseActivity {

	/**
	 * Every view wired to this handler opens About. Back keeps its default handling.
	 */
	public void click(View v) {
		startActivity(new Intent(this, About.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
