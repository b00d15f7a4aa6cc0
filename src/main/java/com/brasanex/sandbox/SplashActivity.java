package com.brasanex.sandbox;

import com.brasanex.sandbox.sand.Main;
import com.cc.common.ui.SplashAdActivity;

/**
 * The app's launcher: the splash, then the main menu.
 */
public class SplashActivity extends SplashAdActivity {

	/**
	 * Main is the activity opened once the splash finishes.
	 */
	@Override
	protected Class FinishAndStartActivity() {
		return Main.class;
	}
}
