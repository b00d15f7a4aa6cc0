/*
 * Hosts the native sand simulation in an OpenGL ES 2 view. configure() picks a zoom from the
 * screen and installs the renderer. When the surface is sized, the renderer passes the current
 * slot's settings packet to the native side and starts a single emulation thread that runs until
 * emulationloop returns. Static fields share the slot, size and run state across instances, the GL
 * thread and the emulation thread.
 */
package com.brasanex.sandbox.sand;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Engine extends GLSurfaceView {

	public native static void config(int width, int height,
			short[] array, short len);

	public native static void force(short key);

	public native static void sendarray(short[] array, short len);

	public native static int getzoom();

	public native static void renderframe();

	public native static void emulationloop();

	public native static void pause();
	

	public static int surfaceWidth, surfaceHeight;

	public static Thread emuThread = null;
	public static EmulatorRenderer renderer = null;
	/**
	 * Volatile because the emulation thread clears it while the GL thread reads it.
	 */
	public static volatile boolean running = false;
	public static boolean paused = false;

	/**
	 * currentSlot picks the preset row in use, and lastSlot is the row last sent with config.
	 * Comparing them lets a surface change tell a resize or slot switch from a plain restore.
	 */
	public static int currentSlot = -1, lastSlot = -1;

	/**
	 * Each row pairs ids with values and ends in 2. Element 1 is the zoom value that configure()
	 * overwrites.
	 */
	public static short preset[][] = new short[][] {

			{ 100, 4, 106, 1, 101, 0, 104, 0, 102, 2, 103, 0, 107, 0, 2 }, null };

	
	public Engine(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadNativeSo(context);
		configure(context, 0);
	}

	public Engine(Context context, int type,int simColor, int zoom, int spoutMode,
			boolean borders, boolean autoZoom, int brushSize) {
		super(context);
		loadNativeSo(context);		
		// A zoom of 0 falls back to preset[0][1], the last zoom configure() picked or the initial
		// 4. Only types 0 and 1 fit the array.
		// The same layout as Settings' packet: a leading 14, seven id/value pairs and a closing 2.
		preset[type] = new short[] { 14, 104, (short) simColor, 100,
				(short) (zoom == 0 ? preset[0][1] : zoom), 101, 0, 102,
				(short) spoutMode, 103, (short) (borders ? 1 : 0), 107,
				(short) (autoZoom ? 1 : 0), 109, (short) brushSize, 2 };
		configure(context, type);
	}

	public Engine(Context context) {
		super(context);
		loadNativeSo(context);
		configure(context, 0);
	}
	
	public final void configure(Context context,int type){
		currentSlot=type;
		setEGLContextClientVersion(2);
		setEGLConfigChooser(5, 6, 5, 0, 0, 0);
		short[] defaults = preset[0];
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// pick the default zoom from screen density and size
		if (wm != null) {
			wm.getDefaultDisplay().getMetrics(metrics);
			// Worked example: a 1080x1920 screen at density 3 averages 1500 and gets zoom 4. A
			// 320x480 screen at density 1.5 averages 400 and gets 1.
			int avg = (metrics.heightPixels + metrics.widthPixels) / 2;
			if (metrics.density >= 2f && avg >= 800)
				defaults[1] = 4;
			else if (metrics.density < 2f && avg <= 400)
				defaults[1] = 1;
			else
				defaults[1] = 2;
		} else
			defaults[1] = 2;
		renderer = new EmulatorRenderer();
		setRenderer(renderer);
	}
	private void loadNativeSo(Context context){
		
		
	}

	/**
	 * Does nothing unless type is the active slot. A paused flag set here blocks resumeIfCurrent
	 * until onSurfaceChanged clears it.
	 */
	public static void pauseIfCurrent(int type, boolean markPaused, boolean force) {
		if (type != currentSlot)
			return;
		if (markPaused)
			paused = true;
		if (force)
			force((short) 9);
		pause();
	}

	public static void resumeIfCurrent(int type) {
		if (type != currentSlot || paused)
			return;
		force((short) (type == 1 ? 12 : 13));
	}

	public static class EmulatorRenderer implements GLSurfaceView.Renderer {

		public void onDrawFrame(GL10 gl) {
			renderframe();
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			paused = false;
			// An unchanged slot and size with the thread alive only sends force(5). Anything else
			// reconfigures the native side.
			if (lastSlot == currentSlot && surfaceWidth == width
					&& surfaceHeight == height && running) {
				force((short) 5);
			} else {
				lastSlot = currentSlot;
				surfaceWidth = width;
				surfaceHeight = height;
				config(width, height, preset[currentSlot],
						(short) preset[currentSlot].length);
				if (!running) {
					running = true;
					Log.d("sand", "thread start");
					emuThread = new EmulationThread();
					emuThread.setName("emu");
					emuThread.start();					
				}
			}
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		}
	}

	public static class EmulationThread extends Thread {
		@Override
		public void run() {
			emulationloop();
			// Cleared once the loop returns, so the next surface change starts a fresh thread.
			running = false;
		}
	}

	static {
		
		// Both libraries load when the class first initializes, before any native method can run.
		System.loadLibrary("sandengine");
		System.loadLibrary("sandtest");
	
	}

}
