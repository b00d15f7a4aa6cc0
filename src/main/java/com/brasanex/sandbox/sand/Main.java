/*
 * The main menu embeds an Engine as a live preview. It opens the sandbox, help, feedback, the
 * privacy dialog and coupons, and toggles a stored sound flag. Its lifecycle hooks claim Engine
 * slot 0 on resume and pause the native engine and GL view on pause, showing and hiding the HMS
 * Games buoy float window alongside.
 */
package com.brasanex.sandbox.sand;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.cc.common.help.HelperManager;
import com.cc.common.ui.BaseActivity;
import com.huawei.hms.jos.games.Games;
import com.brasanex.sandbox.CouponsAct;
import com.brasanex.sandbox.huawei.R;

public class Main extends BaseActivity {

	/**
	 * Static, so the last created preview stays reachable, and onCreate replaces it each time.
	 */
	public static Engine engineView;
	public ImageButton btn_sound;
	
	public void menu_button(View v) {
		
		if(v.getId()== R.id.sand_view||v.getId()== R.id.menu_sandbox){
			// Marking paused keeps a later resumeIfCurrent(0), such as the one in onStop, from
			// restarting slot 0 until the surface changes again.
			Engine.pauseIfCurrent(0, true, false);
			Intent start = new Intent(this, Sand.class);
			startActivity(start);
		}else 
		if(v.getId()==R.id.menu_pp){
			ShowDialog(
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The first listener stores showPrivate as 0 and opens the next
							// dialog. The second listener only dismisses.
							getmShareP().addInt("showPrivate", 0);
							 ShowDialog2();
							 dialog.dismiss();
							}
						},					  
					 new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {						
						dialog.dismiss();
						}
					}				  );		
		}else if(v.getId()==R.id.menu_feedback){
			feedBack(getString(R.string.app_name));
		}else if(v.getId()==R.id.menu_sound){
			changeSound();
		}else if(v.getId()==R.id.menu_help){
			Intent start = new Intent(this, Help.class);
			startActivity(start);			
		}
		
		
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_menu);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		View view;
		// The layout may already inflate an Engine. Otherwise the placeholder's layout params are
		// reused, so the swap keeps its size and position.
		if ((view = this.findViewById(R.id.sand_view)).getClass() == Engine.class) {
			engineView = (Engine) view;
		} else {
			// replace the placeholder view with an Engine at the same position
			ViewGroup parent = (ViewGroup) view.getParent();
			int index = parent.indexOfChild(view);
			engineView = new Engine(this);
			engineView.setLayoutParams(view.getLayoutParams());
			parent.removeViewAt(index);
			parent.addView(engineView, index);
		}	
		
		btn_sound = (ImageButton) findViewById(R.id.menu_sound);
		// The icon for the stored value (0 is on); only the button flips it.
		btn_sound.setImageResource(getmShareP().getInt("sound", 0) == 0 ? R.drawable.ic_menu_sound_on : R.drawable.ic_menu_sound_off);
		
		
		       
		             
		
		view = this.findViewById(R.id.btn_coupons);		
		// The coupons button shows only when the helper config gives a non-empty mt_url.
		if(TextUtils.isEmpty(HelperManager.getInstance(this)
				.getCurrentConfig().mt_url))
			view.setVisibility(View.GONE);
		else
			view.setVisibility(View.VISIBLE);
		view
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent coupons = new Intent(Main.this,
						CouponsAct.class);
				startActivity(coupons);
			}
		});

		
		
	}
 

	private void changeSound() {
		int sound = 0;
		// Flips between 0 (on) and 1 (off). Any other nonzero stored value counts as off and is
		// reset to 0.
		if (getmShareP().getInt("sound", 0) == 0) {
			btn_sound.setImageResource(R.drawable.ic_menu_sound_off);
			sound = 1;
		} else{
			btn_sound.setImageResource(R.drawable.ic_menu_sound_on);			
		}

		getmShareP().addInt("sound", sound);
	}

	public void onPause() {
		super.onPause();
		if (engineView != null)
			engineView.onPause();
		Engine.pauseIfCurrent(0, false, false);
		Games.getBuoyClient(this).hideFloatWindow();
	}

	public void onResume() {
		super.onResume();
		// Claims slot 0 before the GL view resumes, so its surface callback sends the menu's
		// preset.
		Engine.currentSlot = 0;
		if (engineView != null)
			engineView.onResume();

		Games.getBuoyClient(this).showFloatWindow();
	}

	public void onStop() {
		super.onStop();
		Engine.resumeIfCurrent(0);
	}

	public boolean onKeyDown(int key, KeyEvent event) {
		// Back calls exit() instead of the default handling.
		if (key == KeyEvent.KEYCODE_BACK) {
			
			exit();						
			return true;
		} else {
			return super.onKeyDown(key, event);
		}
	}
}
