package com.cc.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

public class NavigationBarUtils {

    /**
     * The navigation bar shows when the display's full size exceeds the part given to the app.
     */
    public static boolean isNavigationBarHasShown(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics shown = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(shown);
        // Either dimension counts, so a bar at the bottom or at the side is detected. For example,
        // a real height of 2400 against 2270 shown gives true.
        return real.heightPixels > shown.heightPixels || real.widthPixels > shown.widthPixels;
    }

    /**
     * Height in pixels of the system's navigation bar, 0 when the system defines none.
     */
    public static int getNavigateHeight(Context context) {
        // getIdentifier returns 0 when the framework defines no such dimen, and that case yields 0
        // here.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
