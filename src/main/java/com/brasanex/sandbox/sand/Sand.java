/*
 * Runs the sandbox screen. onCreate swaps a placeholder view for an Engine view, builds two tool
 * lists from parallel resource arrays and attaches them to ToolAdapters. Touches, device tilt and
 * tool taps then reach the engine as short command arrays through Engine.sendarray. Child screens
 * opened with startActivityForResult send back result codes, which onActivityResult turns into
 * engine commands or preference and layout changes. selectedTool, toolToggled and pendingIndex
 * carry tool selection from one click to the next, menuOpening blocks a second settings or save
 * screen until a result returns, and applyPremiumLevel rewrites premium tool states and icons.
 */
package com.brasanex.sandbox.sand;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.common.help.HelperManager;
import com.cc.common.ui.BaseActivity;
import com.cc.common.util.SharedPreferencesUtil;
import com.huawei.hms.jos.games.Games;
import com.brasanex.sandbox.GameSoundMedia;
import com.brasanex.sandbox.huawei.R;

import java.io.File;
import java.util.ArrayList;

public class Sand extends BaseActivity {
	public ToolAdapter toolAdapter;
	public ToolAdapter fixedAdapter;
	/**
	 * Last orientation bucket (0 to 7) seen by the listener; it starts at 0, so an upright first
	 * reading sends nothing.
	 */
	public short orientation = 0;
	/**
	 * Code of the current tool, or -1 before any tool has been picked.
	 */
	public short selectedTool = -1;
	/**
	 * toolToggled means the selected tool was tapped again and sent command 110; menuOpening means
	 * a Settings or Save screen is pending; multiTouch is set by a second pointer and cleared when
	 * the last finger lifts.
	 */
	public boolean toolToggled = false, rotateEnabled, premiumApplied = false,
			menuOpening = false, multiTouch = false;
	public OrientationEventListener orientationListener = null;
	public Toast toast;
	/**
	 * Index in tools of the item that a toggle put in state 1, so the next selection can reset it
	 * to 0.
	 */
	public int pendingIndex = 0;
	public SharedPreferencesUtil prefs = null;
	public Engine engine = null;
	public ArrayList<ToolItem> tools;
	public ArrayList<ToolItem> mFixedItems;
	public ArrayList<ToolItem> mOtherItems;
	private GameSoundMedia bgMedia;

	@Override
	public void onActivityResult(
			int requestCode,
			int resultCode,
			Intent data) {
		super.onActivityResult(
				requestCode,
				resultCode,
				data);
		// Clears the guard set in clickMethod whatever the result, so settings and save can be
		// opened again.
		menuOpening = false;
		// RESULT_OK carries no request from the child screen, so nothing is forwarded to the engine.
		if(resultCode == RESULT_OK)
			return;// 没有任何操作

		switch(resultCode) {
			case 456:
				break;
			// Unlocks every premium tool (level 0) and stores recover_pro as true.
			case 4269:
				setProRecovered(true);
				break;
			case 404:
				getmShareP().addInt("dev_mode", 0);
				break;
			// Both codes reread settings, but only 888 rebuilds the main tool grid with the stored
			// row count.
			case 888:
			case 889:
				if(resultCode == 888) {
					RecyclerView toolsList = findViewById(R.id.scroll_tools);
					int rows = prefs.getInt("rows", 2);
					GridLayoutManager gridLayoutManager =
							new GridLayoutManager(this,rows, LinearLayoutManager.HORIZONTAL, false);
					toolsList.setLayoutManager(gridLayoutManager);
				}
				// Once level 0 has set premiumApplied, a settings return never relocks; otherwise
				// the level is 3 when never_unlock is set, else 2.
				if(!premiumApplied)
					applyPremiumLevel(prefs.getBoolean("never_unlock", false) ? 3
							: 2);
				rotateEnabled = prefs.getBoolean("rotate", true);

				break;
			case 4243:
				Engine.sendarray(new short[] {8},(short)1);
				break;
			case 4242:
				Engine.pauseIfCurrent(1, true, false);
				startActivityForResult(new Intent(this, Dev.class), 0);
				break;
			case 555:
				Engine.sendarray(new short[] {102,2},(short)2);
				break;
			case 700:
				short[] slot = new short[2];
				// Save.save puts the chosen slot in this extra, with 1 as the fallback; slot 3
				// sends {10, 3}, and case 701 sends {11, 3} the same way.
				short slotnum = data.getShortExtra("slot", (short) 1);
				slot[0] = 10;
				slot[1] = slotnum;
				Engine.sendarray(slot, (short) 2);
				break;
			case 701:
				short[] loadslot = new short[2];
				// Reuses slotnum from case 700, since all cases of a switch share one scope.
				slotnum = data.getShortExtra("slot", (short) 1);
				loadslot[0] = 11;
				loadslot[1] = slotnum;
				Engine.sendarray(loadslot, (short) 2);
				break;
			case 999:
				break;
			default:// misc
				Log.d("sand", "misc resultCode (" + resultCode + ")");
				break;
		}
	}

	/**
	 * Sorts the sensor angle into eight buckets, each 30 degrees wide and centred on a multiple of
	 * 45, with 15-degree gaps between them that change nothing.
	 */
	public class OrientationListener
			extends OrientationEventListener {
		public OrientationListener(Context context) {
			super(context);
		}

		@Override
		public void onOrientationChanged(int deg) {
			if(deg == ORIENTATION_UNKNOWN)
				return;

			int newOrientation;

			// For example, 95 degrees lies in 75 to 105 and gives 2, while 65 degrees lies in a
			// gap and returns early.
			if((deg >= 30) && (deg < 60)) {
				newOrientation = 1;
			} else if((deg >= 75) && (deg < 105)) {
				newOrientation = 2;
			} else if((deg >= 120) && (deg < 150)) {
				newOrientation = 3;
			} else if((deg >= 165) && (deg < 195)) {
				newOrientation = 4;
			} else if((deg >= 210) && (deg < 240)) {
				newOrientation = 5;
			} else if((deg >= 255) && (deg < 285)) {
				newOrientation = 6;
			} else if((deg >= 300) && (deg < 330)) {
				newOrientation = 7;
			} else if((deg >= 345) || (deg < 15)) {
				newOrientation = 0;
			} else {
				return;
			}
			// Only a bucket change is acted on. orientation updates even while rotate is off, so
			// turning rotate on later does not resend the current bucket.
			if(newOrientation == orientation)
				return;

			orientation = (short) newOrientation;

			if(rotateEnabled)
				Engine.sendarray(new short[] {105,
						(short) newOrientation}, (short) 2);
		}
	}

	@Override
	public void onBackPressed() {
		Engine.pauseIfCurrent(1, false, true);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sand);
		prefs = getmShareP();
		rotateEnabled = prefs.getBoolean("rotate", true);
		// runs reaches 1 only on the first launch, which records ver_first, opens Welcome and sets
		// spout mode 1.
		int runs = prefs.getInt("runs", 0);
		prefs.addInt("runs", ++runs);
		prefs.addInt("ver", 14138);
		int spoutMode = 0;
		boolean firstLaunch = false;
		if(runs == 1) {
			prefs.addInt("ver_first", 14138);
			firstLaunch = true;
			spoutMode = 1;
		}
		// The outer check is true only when spouts is stored as true, so the inner read then gives
		// 3; otherwise spoutMode stays 0, or 1 on the first launch.
		if(getmShareP().getBoolean("spouts",false))
			spoutMode = prefs.getBoolean("spouts", true) ? 3 : 0;
		engine = new Engine(
				this,
				1,
				prefs.getInt("sim_color", 0),
				prefs.getInt("zoom", 0),
				spoutMode,
				prefs.getBoolean("borders", true),
				prefs.getBoolean("autozoom", true),
				3);
		// The Engine takes the placeholder's child index and layout params, so it keeps the
		// placeholder's place in the layout.
		View view = findViewById(R.id.sand_view);
		ViewGroup parent = (ViewGroup) view.getParent();
		int index = parent.indexOfChild(view);
		engine.setLayoutParams(view.getLayoutParams());
		parent.removeViewAt(index);
		parent.addView(engine, index);

		Resources r = getResources( );
		TypedArray toolIcons = r.obtainTypedArray(R.array.tool_icons);
		TypedArray toolTaps = r.obtainTypedArray(R.array.tool_taps);
		TypedArray toolNames = r.obtainTypedArray(R.array.tool_names);
		TypedArray toolCodes = r.obtainTypedArray(R.array.tool_codes);
		TypedArray toolIconsFixed = r.obtainTypedArray(R.array.tool_icons_fixed);
		TypedArray toolTapsFixed = r.obtainTypedArray(R.array.tool_taps_fixed);
		TypedArray toolNamesFixed = r.obtainTypedArray(R.array.tool_names_fixed);
		TypedArray toolCodesFixed = r.obtainTypedArray(R.array.tool_codes_fixed);
		tools = new ArrayList<>();
		mFixedItems = new ArrayList<>();
		mOtherItems = new ArrayList<>();

		// Item i reads position i of four parallel arrays, and the icons array sets the count, so
		// the arrays must be the same length; every item starts in state 0.
		int n = toolIcons.length();
		for (int i=0; i < n; i++) {
			ToolItem toolItem = new ToolItem(toolNames.getResourceId(i, 0), toolIcons.getResourceId(i, 0), toolTaps.getResourceId(i, 0), toolCodes.getInt(i, 0), 0);
			tools.add(toolItem);
		}
		toolIcons.recycle();//一定调用此方法
		toolTaps.recycle();
		toolNames.recycle();
		toolCodes.recycle( );

		int nn = toolIconsFixed.length();
		for (int i=0; i < nn; i++) {
			ToolItem toolItem = new ToolItem(toolNamesFixed.getResourceId(i, 0), toolIconsFixed.getResourceId(i, 0), toolTapsFixed.getResourceId(i, 0), toolCodesFixed.getInt(i, 0), 0);
			mFixedItems.add(toolItem);
		}
		toolIconsFixed.recycle();//一定调用此方法
		toolTapsFixed.recycle();
		toolNamesFixed.recycle();
		toolCodesFixed.recycle( );

		// Fixed tools sit in one horizontal row; the main list uses the rows preference (default
		// 2), which result 888 also reads.
		RecyclerView fixedList = findViewById(R.id.scroll_tools_fixed);
		fixedList.setNestedScrollingEnabled(false);
		fixedAdapter=new ToolAdapter(this,mFixedItems,1);
		fixedList.setAdapter(fixedAdapter);
		GridLayoutManager gridLayoutManager =
				new GridLayoutManager(this,1, LinearLayoutManager.HORIZONTAL, false);
		fixedList.setLayoutManager(gridLayoutManager);



		RecyclerView recyclerView = findViewById(R.id.scroll_tools);
		recyclerView.setNestedScrollingEnabled(false);
		toolAdapter=new ToolAdapter(this,tools,0);
		recyclerView.setAdapter(toolAdapter);
		int rows = prefs.getInt("rows", 2);
		GridLayoutManager gridLayoutManager_rows =
				new GridLayoutManager(this,rows, LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(gridLayoutManager_rows);

		// The screen never rotates with the sensor; tilt reaches the engine through
		// OrientationListener instead, which onResume enables.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		orientationListener = new OrientationListener(this);
		// Tools start at state 0 with premiumApplied unset, so premium tools show their unlocked
		// icons until a settings return applies another level.
		if(firstLaunch)
			startActivityForResult(new Intent(this, Welcome.class), 0);
		// Save.onResume makes the same check before it looks for save files here.
		File saveFolder = getApplicationContext().getFilesDir();
		if(!saveFolder.exists())
			saveFolder.mkdirs();	
		bgMedia = new GameSoundMedia(this);
		playBgM();
	}
	/**
	 * A sound value of 0 plays R.raw.bg; any other value stops all playback.
	 */
	public void playBgM(){
		if(bgMedia==null){
			return;
		}
		if(getmShareP().getInt("sound", 0)==0) {
			bgMedia.playInMediaPlayer(R.raw.bg, null, true);
		}else {
			bgMedia.stopAll();
		}
	}
	@Override
	public void onDestroy() {
		orientationListener.disable();
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		// onPause pauses the engine view and slot 1, stops tilt commands, stops music and hides
		// the floating game window; onResume undoes each step.
		if(engine != null)
			engine.onPause();
		Engine.pauseIfCurrent(1, false, false);
		orientationListener.disable();
		if(bgMedia!=null){
			bgMedia.stopAll();
		}
		Games.getBuoyClient(this).hideFloatWindow();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sets slot 1 as current before resuming; every pauseIfCurrent and resumeIfCurrent call in
		// this class also passes 1.
		Engine.currentSlot = 1;
		if(engine != null)
			engine.onResume();
		orientationListener.enable();

		playBgM();
		Games.getBuoyClient(this).showFloatWindow();
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("sand", "onstop");
		Engine.resumeIfCurrent(1);
	}
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		super.onTouchEvent(e);
		short[] data;
		// Coordinates are cast to short, so values above 32767 wrap. Each event is sent as
		// {command, pointer id, x, y}: 201 for down, 202 for move, 203 for up.
		final int index = e.getActionIndex();
		final short id = (short) e.getPointerId(index);
		final short x = (short) e.getX(index);
		final short y = (short) e.getY(index);
		switch(e.getActionMasked()) {
			// Falls through to ACTION_DOWN, so a second finger sends the same down command once
			// multiTouch is set.
			case MotionEvent.ACTION_POINTER_DOWN:
				multiTouch = true;
			case MotionEvent.ACTION_DOWN:
				data = new short[] {201,
						id,
						x,
						y};
				Engine.sendarray(data, (short) 4);
				return true;
			case MotionEvent.ACTION_POINTER_UP:
				data = new short[] {203,
						id,
						x,
						y};
				Engine.sendarray(data, (short) 4);
				return true;
			case MotionEvent.ACTION_UP:
				// The portal hint appears only when the last finger lifts after a one-finger
				// gesture with tool 89 selected.
				if(!multiTouch && selectedTool == 89)// portal
					showToast(getString(R.string.hint_portal), true);
				multiTouch = false;
				data = new short[] {203,
						id,
						x,
						y};
				Engine.sendarray(data, (short) 4);
				return true;
			// One move event can carry several pointers, so each active pointer is reported.
			case MotionEvent.ACTION_MOVE:
				for(int i = 0; i < e.getPointerCount(); i++)
					Engine.sendarray(new short[] {202,
							(short) e.getPointerId(i),
							(short) e.getX(i),
							(short) e.getY(i)}, (short) 4);
				return true;
			default:
				return true;
		}
	}


	/**
	 * true unlocks premium tools (level 0, which also sets premiumApplied); false locks them at
	 * level 2.
	 */
	public void setProRecovered(boolean recovered) {
		applyPremiumLevel(recovered ? 0 : 2);
		prefs.addBoolean("recover_pro", recovered);
	}

	/**
	 * Checks run in order: premium lock, then five special tools matched by name resource, then a
	 * repeat tap on the selected tool, then a new selection. Settings and the first save tap
	 * return with no toast; a save tap while a menu is pending falls through to the toast.
	 */
	private void clickMethod(ToolItem toolItem,int index){
		short code = (short) toolItem.code;
		int state = toolItem.state;
		Resources res = getResources();
		// Premium levels 2 (locked) and 3 (never unlock) offer the unlock screen instead of the tool.
		if(state >= 2) {
			startActivityForResult(new Intent(this, Freemium.class), 0);
			return;
		}
		if(toolItem.nameRes == R.string.speed) {
			Engine.sendarray(new short[] {106, 16}, (short) 2);
		} else if(toolItem.nameRes == R.string.setting_view){
			Engine.sendarray(new short[] {101, 16}, (short) 2);
		} else if(toolItem.nameRes == R.string.clear){
			Engine.sendarray(new short[] {3}, (short) 1);
		} else if(R.string.setting_settings == toolItem.nameRes) {
			if(menuOpening)
				return;
			menuOpening = true;
			Engine.pauseIfCurrent(1, true, true);
			Intent i = new Intent(this, Settings.class);
			i.putExtra("zoom", Engine.getzoom());
			startActivityForResult(i, 0);
			return;
		} else if(toolItem.nameRes == R.string.setting_save) {
			if(!menuOpening) {
				menuOpening = true;
				Engine.pauseIfCurrent(1, true, false);
				startActivityForResult(new Intent(this, Save.class), 0);
				return;
			}
		} else if(code == selectedTool && !toolToggled) {
			Engine.sendarray(new short[] {110,
					selectedTool}, (short) 2);
			toolToggled = true;
			pendingIndex = index;
			setToolState(index, 1);

		}
		else {
			if(toolToggled)
				setToolState(pendingIndex, 0);
			selectedTool = code;
			toolToggled = false;
			Engine.sendarray(new short[] {108, code}, (short) 2);
			if(HelperManager.getInstance(this).getShowW()==1) {
				HelperManager.getInstance(this).showCp(this,true,true);
			}

		}
		showToast(res.getString(toolItem.nameRes), false);

	}
	public void tool_click_fixed (View view) {
		// The tag must be an Integer position in mFixedItems; tool_click below reads a position in
		// tools the same way.
		int index = (int) view.getTag();
		ToolItem toolItem = mFixedItems.get(index);
		clickMethod(toolItem,index);
	}

	public void tool_click(View view) {
		// 处理view的点击事件
		int index = (int) view.getTag();
		ToolItem toolItem = tools.get(index);
		clickMethod(toolItem,index);
	}

	/**
	 * Negative indexes are ignored, and an unchanged state skips the adapter refresh.
	 */
	public void setToolState(int index, int state) {
		if(index < 0)
			return;
		// Only the main tool list is updated here; the fixed tools are never changed. A premium
		// level (2 or more) set while the tool was toggled is kept, so untoggling never unlocks it.
		ToolItem toolItem = tools.get(index);
		if(toolItem.state == state || toolItem.state >= 2)
			return;
		toolItem.state = state;
		toolAdapter.notifyItemRangeChanged(index, 1, toolItem);
	}

	/**
	 * Levels 0 and 2 take icons from premium_unlocked or premium_locked at the same position,
	 * while other levels get the grey icon. premium must list premium tool names in the same order
	 * as tools, because p advances only on a match: with premium {A, C} over tools {A, B, C}, A
	 * moves p to 1, B is skipped and C moves p to 2.
	 */
	public void applyPremiumLevel(int level) {
		if(level == 0)
			premiumApplied = true;
		Resources res = getResources();
		TypedArray premium = res.obtainTypedArray(R.array.premium);
		TypedArray premiumRemap = null;
		switch(level) {
			case 0:
				premiumRemap = res.obtainTypedArray(R.array.premium_unlocked);
				break;
			case 1:
				break;
			case 2:
				premiumRemap = res.obtainTypedArray(R.array.premium_locked);
				break;
		}
		int ml = premium.length();
		int p = 0;
		for(int i = 0, len = tools.size(); i < len; i++){// i;tools的下标p:premium的下标
			// Stops once every premium entry has been matched.
			if(p + 1 > ml)
				break;
			if(premium.getResourceId(p, 0) != tools.get(i).nameRes)
				continue;
			p++;
			ToolItem toolItem = tools.get(i);
			// p has already advanced, so skipping an item already at this level keeps later pairs
			// aligned.
			if(toolItem.state == level)
				continue;
			int icon = R.drawable.grey;
			switch(level) {
				case 0:
				case 2:
					// Falls through into default, so the looked-up icon, or grey when the entry
					// has none, is stored.
					icon = premiumRemap.getResourceId(p - 1, icon);
				default:
					toolItem.iconRes = icon;
			}
			toolItem.state = level;
			toolAdapter.notifyItemRangeChanged(i, 1, toolItem);
		}
		if(premiumRemap != null)
			premiumRemap.recycle();
		premium.recycle();
	}

	public void showToast(final String msg, final boolean longDur) {
		// One toast is reused so a new message replaces the shown one.
		if(toast == null) {
			toast = Toast.makeText(getApplicationContext(),
					msg,
					longDur ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
			toast.show();
		} else {
			toast.setText(msg);
			toast.setDuration(longDur ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
