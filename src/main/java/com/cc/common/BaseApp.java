/*
 * Application base that installs multidex, creates the shared preferences holder and watches
 * activity lifecycle events to notice when the app has sat in the background. Activity stops stamp
 * a background time only once no process of this package is in the foreground. The next resume
 * compares that stamp against the 30 second limit, opens the registered splash activity if it was
 * exceeded, and clears the stamp. It also keeps a download Config and a time throttle for cp
 * display.
 */
package com.cc.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.cc.common.help.Config;

import java.util.List;

public class BaseApp extends MultiDexApplication {

    /**
     * Assigned in onCreate, so getInstance returns the system-created application from then on.
     */
    private static BaseApp instance;
    /**
     * Stays null until setSplashClass is called, and while null a long background pause opens
     * nothing.
     */
    private Class splashClass;
    private Config downloadConfig;

    public static final String SHOW_SPLASH_WHERE="show_splash_where";
    public static final int SHOW_SPLASH__FROM_PAUSE=1;
    private static final long BACKGROUND_TIME_LIMIT = 30000;
    /**
     * 0 means the app is not in the background; otherwise it holds the epoch millis when it went
     * there.
     */
    private static long lastBackgroundTime = 0;
    private long lastShowCpTime=0;

    public boolean isSplashJumped=false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created here so later getInstance calls get a holder built on the application context.
        SharePrefInstance.getInstance(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if(lastBackgroundTime>0 && System.currentTimeMillis() - lastBackgroundTime > BACKGROUND_TIME_LIMIT){//后台超过30秒，退回APP 重新显示logo
                    if(splashClass!=null){
                        Intent intent=new Intent(activity,splashClass);
                        intent.putExtra(SHOW_SPLASH_WHERE,SHOW_SPLASH__FROM_PAUSE);
                        // startActivity runs on the application context, not an activity, so
                        // Android requires a new task flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                // Cleared on every resume so only the first resume after backgrounding is
                // measured; stopped at 0 and resumed at 31000 gives 31000 > 30000 and shows the
                // splash.
                lastBackgroundTime=0;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Switching between this app's own activities also stops one, so the time is
                // recorded only when no foreground process remains.
                if(isApplicationInBackground()) {
                    lastBackgroundTime=System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public static BaseApp getInstance(){
        if(instance==null)
            instance=new BaseApp();
        return instance;
    }

    public void setSplashClass(Class splashClass) {
        this.splashClass = splashClass;
    }

    public void startInit(){

    }

    /**
     * A null process list counts as foreground and returns false.
     */
    private boolean isApplicationInBackground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();

        if (runningProcesses == null) {
            return false;
        }

        final String packageName = getPackageName();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && processInfo.processName.equals(packageName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes in secondary dex files can already be loaded.
        MultiDex.install(this);
    }

    public void setDownloadConfig(Config config){
        this.downloadConfig=config;
    }

    public Config getDownloadConfig(){
        return downloadConfig;
    }

    /**
     * clickTime is in millis and intervalSecond in seconds; the first call always passes, and with
     * interval 60 and last 10000 a click at 60000 fails while 70000 passes and becomes the new
     * mark.
     */
    public boolean checkCpTime(long clickTime,int intervalSecond){
        if(lastShowCpTime==0||clickTime-lastShowCpTime>=intervalSecond*1000){
            lastShowCpTime=clickTime;
            return true;
        }
        return false;
    }
}
