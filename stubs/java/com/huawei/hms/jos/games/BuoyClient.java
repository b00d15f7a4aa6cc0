// Stand-in for the Huawei HMS Game Service's BuoyClient (floating ball) (not served by any registry here).
package com.huawei.hms.jos.games;

/** Keeps whether the floating ball is shown; draws nothing. */
public class BuoyClient {
    private boolean shown;

    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }

    public boolean isFloatWindowShown() {
        return shown;
    }
}
