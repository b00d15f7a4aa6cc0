/*
 * Keeps one SharedPreferencesUtil behind a static instance and reads or writes the first launch
 * time and use count through it.
 */
package com.cc.common;

import android.content.Context;
import android.util.Log;

import com.cc.common.util.SharedPreferencesUtil;

public class SharePrefInstance {
    private SharedPreferencesUtil mShareP;

    private static SharePrefInstance instance;

    public SharePrefInstance(Context context) {
        mShareP = new SharedPreferencesUtil(context);
        instance=this;
    }

    /**
     * Only the first call's context is used; later contexts are ignored once an instance exists.
     */
    public static SharePrefInstance getInstance(Context context) {
        if(instance==null)
            instance=new SharePrefInstance(context);
        return instance;
    }

    public SharedPreferencesUtil getShareP() {
        return mShareP;
    }

    /**
     * A stored 0 means no time was saved yet, so repeated calls keep the first launch time.
     */
    public void checkFistInit() {
        /////////////是否第一次使用APP////////////////////////
        if(getFirstInitTime()==0) {
            getShareP().addLong("firstInitTime", System.currentTimeMillis());
            Log.d("firstInitTime>>>>",""+System.currentTimeMillis());
        }
    }

    public long getFirstInitTime() {
        return getShareP().getLong("firstInitTime", 0);
    }

    /**
     * Returns 0 when no use count has been stored.
     */
    public int getUseCount(){
        return getShareP().getInt("useCount", 0);
    }
}
