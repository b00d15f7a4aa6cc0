/*
 * Decides whether and when ads are shown, using one shared Config. A config is installed either
 * from a downloaded response or from the bundled adConfig.json asset; in both cases, constructing
 * a Config replaces the shared instance. showCp and showBanner check their gates on the calling
 * thread. They then look up an AdHelper in a background task and call it on the UI thread.
 * getHelper returns null here, so nothing is shown unless a subclass supplies a helper. The id
 * getters read the current config and prefer the HW variant of an id when it is non-empty.
 */
package com.cc.common.help;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cc.common.BaseApp;
import com.cc.common.SharePrefInstance;
import com.cc.common.util.DownloadConfig;
import com.cc.common.util.SharedPreferencesUtil;
import com.cc.common.util.TaskExecutor;
import com.cc.common.util.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * 广告帮助类管理，控制广告开关
 */

public class BaseHelperManager {

    private static final String TAG = BaseHelperManager.class.getSimpleName();
    /**
     * The activity given at construction. downloadConfig, initConfigFromFile,
     * isSpecialChannelTimeOut and destroyCb read the channel or preferences through this field,
     * not through any context passed in.
     */
    private Activity activity;
    private SharedPreferencesUtil spUtil;
    /**
     * Shared by every downloadConfig call on this manager and never reset, so the budget of three
     * retries covers the manager's whole lifetime.
     */
    private int retryCount = 3;
    /**
     * Created on the first download and reused by the retries.
     */
    private DownloadConfig downloadConfig;

    public BaseHelperManager(Activity activity) {
        this.activity = activity;
        spUtil = new SharedPreferencesUtil(activity);
    }

    /**
     * With no config installed, this reads the default Config, whose adOpen is false.
     */
    public boolean isAdOpen(){
        return getCurrentConfig().adOpen;
    }

    /**
     * Config.getInstance never returns null. Until a config is installed, it returns a new default
     * Config on each call, so values written through that object are not kept.
     */
    public Config getCurrentConfig(){
        return Config.getInstance();
    }

    /**
     * Passing null sends getCurrentConfig back to the fresh-default path.
     */
    public void setCurrentConfig(Config config){
        Config.setConfig(config);
    }

    /**
     * Each failure waits one second on TaskExecutor and then calls this method again with the same
     * arguments. retryCount is decremented before the test: failures at 3, 2 and 1 retry (leaving
     * 2, 1, 0), and the fourth failure reaches -1 and reports downloadFaild. A null response
     * returns without calling either callback.
     */
    public void downloadConfig(final Context context, final String configPath,
                               final String configName, final DownloadConfigImp downloadConfigImp){
        if(downloadConfig == null){
            downloadConfig = new DownloadConfig();
        }
        downloadConfig.downloadConfig(context, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(response == null){
                    return;
                }

                String channel = Util.getMetaDataValue(activity, "UMENG_CHANNEL",
                        "");
                // Constructing a Config parses the response and stores the result as the shared
                // instance; the local object itself is not used further. The channel is the value
                // from Util.getMetaDataValue, or "" when absent.
                Config config = new Config(response,channel);

                if(downloadConfigImp != null){
                    downloadConfigImp.downloadSucess();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                TaskExecutor.scheduleTask(1 * 1000, new Runnable() {
                    @Override
                    public void run() {
                        retryCount--;
                        if (retryCount < 0) {
                            if (downloadConfigImp != null) {
                                downloadConfigImp.downloadFaild();
                            }
                        } else {
                            downloadConfig(context, configPath,
                                    configName, downloadConfigImp);
                        }
                    }
                });

            }
        });
    }

    /**
     * Lines are concatenated without separators before parsing. The method returns true once the
     * asset has been read, even if its JSON does not parse, because Config absorbs parse errors
     * and installs a default config instead. It returns false only when the asset cannot be opened
     * or read.
     */
    public boolean initConfigFromFile(Context appContext) {

        try {
            AssetManager am = appContext.getAssets();
            InputStreamReader streamReader = new InputStreamReader(am.open("adConfig.json"),"UTF-8");
            BufferedReader reader = new BufferedReader(streamReader);

            String tmpString = null;
            StringBuilder builder = new StringBuilder();
            while ((tmpString = reader.readLine()) != null) {
                builder.append(tmpString);
            }
            reader.close();
            streamReader.close();
            tmpString = builder.toString();
            String channel = Util.getMetaDataValue(activity, "UMENG_CHANNEL",
                    "");
            // As in downloadConfig, the parsed config replaces the shared instance.
            Config config = new Config(tmpString,channel);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * With vipCheck set, BaseApp.checkCpTime, given the current time and getCpInterval(), decides
     * whether to go on. Unless allOpen is set, the last decimal digit of the current millisecond
     * time serves as a 0–9 sample and must not exceed cp_scale. With cp_scale 4, a time ending in
     * 7 stops here while one ending in 3 goes on; the default of 30 lets every digit pass.
     */
    public void showCp(final Activity activity, boolean vipCheck, boolean allOpen) {
        final long currentTime = System.currentTimeMillis();

        if (vipCheck) {
            boolean isVip = ((BaseApp) activity.getApplication()).checkCpTime(currentTime,
                    getCpInterval());
            if (!isVip) {
                return;
            }
        }

        String currentTimeStr = currentTime + "";

        final int lastNumInt = Integer.parseInt(currentTimeStr.substring(currentTimeStr.length() - 1,
                currentTimeStr.length()));
        if (!allOpen) {
            if (getCurrentConfig() == null) {
                return;
            }
            if (lastNumInt > getCurrentConfig().cp_scale) {
                return;
            }
        }

        // The helper lookup runs off the UI thread. preloadIntersitialAd then runs on the UI
        // thread with the activity passed in, not the field.
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                if (getCurrentConfig().adOpen) {
                    final AdHelper adHelper = getHelper(getCurrentConfig(), activity);
                    TaskExecutor.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adHelper != null) {
                                adHelper.preloadIntersitialAd(activity);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * With checkSpecChannel true, a channel outside the config's special list returns true at
     * once. Otherwise the result is true only if more than interval_time milliseconds have passed
     * since the stored first-init time and the use count exceeds interval_count. With the parser
     * defaults 86,400,000 and 2: one day and one millisecond after first init, 3 uses give true
     * but 2 uses still give false.
     */
    public boolean isSpecialChannelTimeOut(boolean checkSpecChannel) {
        if (checkSpecChannel) {
            if (!getCurrentConfig().isSpecialChannel) {
                return true;
            }
        }
        long firstTime = SharePrefInstance.getInstance(activity).getFirstInitTime();
        int useCount = SharePrefInstance.getInstance(activity).getUseCount();
        long now = System.currentTimeMillis();
        long interval = getCurrentConfig().interval_time;
        int count = getCurrentConfig().interval_count;
        if (now <= firstTime + interval) {
            return false;
        }
        if (useCount <= count) {
            return false;
        }

        return true;
    }

    /**
     * Runs on the calling thread, unlike showCp and showBanner, and uses the activity field.
     */
    public void destroyCb() {
        if (getCurrentConfig().adOpen) {
            AdHelper interstitialAdManager = getHelper(getCurrentConfig(), activity);
            if (interstitialAdManager != null) {
                interstitialAdManager.destroyCb();
            }
        }
    }

    /**
     * Hook for subclasses. Returning null, as here, makes every show, preload and destroy call do
     * nothing.
     */
    protected AdHelper getHelper(Config config, Activity activity) {
        return null;
    }

    public void showBanner(final ViewGroup viewGroup, final Activity activity) {

        if (!isSpecialChannelTimeOut(true)) {
            return;
        }

        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                if (getCurrentConfig().adOpen) {
                    final AdHelper adHelper = getHelper(getCurrentConfig(), activity);


                    TaskExecutor.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // adOpen is read again on the UI thread, so a config installed between
                            // the two tasks that turns ads off is respected.
                            if (getCurrentConfig().adOpen) {
                                if (adHelper != null) {
                                    adHelper.showBanner(viewGroup);
                                }
                            }

                        }
                    });

                }
            }
        });
    }

    /**
     * Builds a getter name by upper-casing the first letter, so "gdtId" becomes getGdtId.
     * "channel_ali" gives getChannel_ali, which Config does not declare (it has isChannel_ali), so
     * the result is null. Any failure, including an empty name, returns null.
     */
    private Object getFieldValueByName(String fieldName, Object o) {
        try {
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter);
            Object value = method.invoke(o);
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    public String getKpParamsWithGDTID() {
        // This null check and the ones below matter only if a subclass overrides getCurrentConfig
        // to return null.
        if (getCurrentConfig() != null) {
            return getCurrentConfig().gdtId;
        }

        return null;
    }

    public String getKpParamsWithGDTKP() {

        if (getCurrentConfig() != null) {
            // The HW id wins when non-empty; otherwise the plain gdtKp id is returned, which may
            // itself be null.
            return TextUtils.isEmpty(getCurrentConfig().gdtKpHW) ?  getCurrentConfig().gdtKp :
                    getCurrentConfig().gdtKpHW;
        }

        return null;
    }

    public String getKpParamsWithGDTBANNER() {
        if (getCurrentConfig() != null) {
            return getCurrentConfig().gdtBanner;
        }
        return null;
    }

    public String getKpParamsWithGDTNativeId() {
        if (getCurrentConfig() != null) {
            // Native slots 1–4 follow the same rule: gdtNativeIdHWn replaces the plain id of slot
            // n when non-empty, and slot 1 pairs with gdtNativeId.
            return TextUtils.isEmpty(getCurrentConfig().gdtNativeIdHW1) ? getCurrentConfig().gdtNativeId :
                    getCurrentConfig().gdtNativeIdHW1;
        }

        return null;
    }

    public String getKpParamsWithGDTNativeId2() {
        if (getCurrentConfig() != null) {
            return TextUtils.isEmpty(getCurrentConfig().gdtNativeIdHW2) ? getCurrentConfig().gdtNativeId2 :
                    getCurrentConfig().gdtNativeIdHW2;
        }
        return null;
    }

    public String getKpParamsWithGDTNativeId3() {
        if (getCurrentConfig() != null) {
            return TextUtils.isEmpty(getCurrentConfig().gdtNativeIdHW3) ? getCurrentConfig().gdtNativeId3 :
                    getCurrentConfig().gdtNativeIdHW3;
        }
        return null;
    }

    public String getKpParamsWithGDTNativeId4() {
        if (getCurrentConfig() != null) {
            return TextUtils.isEmpty(getCurrentConfig().gdtNativeIdHW4) ? getCurrentConfig().gdtNativeId4 :
                    getCurrentConfig().gdtNativeIdHW4;
        }
        return null;
    }


    public String getRewardIdWithGDT() {
        if (getCurrentConfig() != null) {
            return getCurrentConfig().gdtRewardId;
        }
        return null;
    }

    public int getRewardInterval() {
        if (getCurrentConfig() != null) {
            return getCurrentConfig().reward_interval;
        }
        // 24 × 60 × 60 × 1000 = 86,400,000, one day in milliseconds, the same as Config's field
        // default.
        return 24 * 60 * 60 * 1000;
    }

    public int getCpInterval() {
        if (getCurrentConfig() != null) {
            return getCurrentConfig().cp_interval;
        }
        // Matches the parser's fallback for cp_interval.
        return 30;
    }

    /**
     * Values of 30 or less are ignored. Before a config is installed, the write lands on a
     * throwaway default object and is lost.
     */
    public void setCpInterval(int millTime) {
        if (getCurrentConfig() != null) {
            if (millTime > 30) {
                getCurrentConfig().cp_interval = millTime;
            }
        }

    }

    public int getShowW() {
        if (getCurrentConfig() != null) {
            return getCurrentConfig().showW;
        }
        return 0;
    }

    public int getFullA() {
        if (getCurrentConfig() != null) {
            return getCurrentConfig().fullA;
        }
        return 0;
    }

}
