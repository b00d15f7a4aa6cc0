/*
 * Shows the coupons layout and, on a tap, hands the matching link from the current config to
 * StartActivityUtil.openDeepLink with the target app's package.
 */
package com.brasanex.sandbox;

import android.os.Bundle;
import android.view.View;

import com.cc.common.help.Config;
import com.cc.common.help.HelperManager;
import com.cc.common.ui.BaseActivity;
import com.cc.common.util.StartActivityUtil;
import com.brasanex.sandbox.huawei.R;

/**
 * Opens the config's coupon deep links in their apps.
 */
public class CouponsAct extends BaseActivity {

	public void click(View v) {
		// Read on each tap, so a config replaced since onCreate is the one used.
		Config config = HelperManager.getInstance(this).getCurrentConfig();
		if (v.getId() == R.id.mt_layout)
			StartActivityUtil.openDeepLink(this, config.mt_url, StartActivityUtil.MEITUAN_APP_PKG);
		else if (v.getId() == R.id.elm_layout)
			StartActivityUtil.openDeepLink(this, config.elm_url, StartActivityUtil.ELEME_APP_PKG);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupons_act);
	}
}
