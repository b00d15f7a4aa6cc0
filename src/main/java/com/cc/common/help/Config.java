/*
 * Holds ad ids, per-channel switches and timing limits parsed from a JSON string, plus one static
 * instance that the rest of the package reads. Calling Config(jsonStr, channel) parses into a new
 * object and installs it as that instance. getInstance returns the installed instance, or a new
 * default Config when none is set. Each key is read in its own try block, so a missing or wrongly
 * typed key leaves only that field at its default. After parsing, the channel is matched against
 * the special-channel list and the per-channel switches to derive isSpecialChannel and adOpen.
 */
package com.cc.common.help;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Config {

    /**
     * Each id stays null when its key is absent from the JSON.
     */
    public String gdtId;
    public String gdtCp;
    public String gdtBanner;
    public String gdtKp;
    public String gdtNativeId;
    public String gdtNativeId2;
    public String gdtNativeId3;
    public String gdtNativeId4;
    public String hwId;
    public String hwCp;
    public String hwBanner;
    public String hwKp;
    public String hwNative;
    public String hwNative1;
    public String hwNative2;
    public String hwNative3;

    public String csjId;
    public String csjKp;
    public String csjCp;
    public String csjNativeId0;
    public String csjNativeId1;
    public String csjNativeId2;
    public String csjNativeId3;

    /**
     * Per-channel switches. checkAdOpen uses the one picked by the channel string, and each stays
     * false when its key is missing.
     */
    public boolean channel_ali;
    public boolean channel_gdt;
    public boolean channel_baidu;
    public boolean channel_360;
    public boolean channel_xiaomi;
    public boolean channel_anzhi;
    public boolean channel_oppo;
    public boolean channel_huawei;
    public boolean channel_honor;
    public boolean channel_vivo;
    /**
     * Never read from the JSON. It is derived by checkAdOpen: true only when the current channel
     * equals one of the ten channel constants and the matching switch is true.
     */
    public boolean adOpen;
    public int versionCode;
    public String ad_channel_anzhi;
    public String ad_channel_gdt;
    public String ad_channel_bd;
    public String ad_channel_360;
    public String ad_channel_xiaomi;
    public String ad_channel_ali;
    public String ad_channel_oppo;
    public String ad_channel_huawei;
    public String ad_channel_vivo;
    public String ad_channel_honor;
    public int scale;
    public String scale_completion;
    public String gdtNativeId5;
    public String gdtNativeId6;
    public String gdtNativeId7;
    public String gdtNativeId8;
    public String gdtNativeId9;
    public String gdtNativeId10;

    /**
     * Upper bound for the last-digit sample in BaseHelperManager.showCp. Any value of 9 or more,
     * such as this 30, lets every digit through.
     */
    public int cp_scale = 30;
    /**
     * HW variants of the plain ids. BaseHelperManager returns one of these instead of its plain
     * counterpart when it is non-empty.
     */
    public String gdtCpHW;
    public String gdtKpHW;
    public String gdtNativeIdHW1;
    public String gdtNativeIdHW2;
    public String gdtNativeIdHW3;
    public String gdtNativeIdHW4;
    public String gdtRewardId;
    public int showW;
    public int fullA;
    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000.
     */
    public int reward_interval = 24 * 60 * 60 * 1000;
    public int cp_interval = 30;
    /**
     * Both stay 0 on a default-constructed Config, and the parser substitutes 86,400,000 and 2
     * when the keys are missing. With 0 and 0, isSpecialChannelTimeOut returns true once any time
     * has passed and at least one use is counted.
     */
    public int interval_time ;
    public int interval_count ;
    /**
     * The raw '|'-separated list as given in the JSON.
     */
    public String specialChannels;

    /**
     * The channel passed to the parsing constructor, stored as given.
     */
    public String currentChannel;
    public String mt_url;
    public String elm_url;
    public String check_text_url;
    /**
     * Starts empty and stays empty when the key is missing or blank.
     */
    public String[] specialChannelsArray = new String[0];
    /**
     * Set only during parsing: true when currentChannel equals an entry of specialChannelsArray.
     */
    public boolean isSpecialChannel = false;

    public String check_key;

    /**
     * The strings checkAdOpen compares the channel against, exactly and case-sensitively.
     */
    public static String CHANNEL_360 = "360";
    public static String CHANNEL_BD = "bd";
    public static String CHANNEL_GDT = "gdt";
    public static String CHANNEL_XIAOMI = "xiaomi";
    public static String CHANNEL_AZ = "anzhi";
    public static String CHANNEL_ALI = "ali";
    public static String ChANNEL_HUAWEI = "huawei";
    public static String ChANNEL_HONOR = "honor";
    public static String ChANNEL_OPPO = "oppo";
    public static String ChANNEL_VIVO = "vivo";

    /**
     * Leaves every field at its declared default: adOpen false, ids null, cp_scale and cp_interval
     * 30, reward_interval one day, interval_time and interval_count 0.
     */
    public Config() {
    }

    /**
     * Parses jsonStr and stores the resulting Config in the static instance. The object this
     * constructor creates keeps its defaults, so callers read the parsed values through
     * getInstance.
     */
    public Config(String jsonStr,String currentChannel) {
        instance = formatFromString(jsonStr,currentChannel);
    }

    /**
     * Builds and returns a separate Config and leaves this object untouched. If jsonStr is not a
     * JSON object, the outer catch returns the new config with all defaults and adOpen false,
     * because checkAdOpen is never reached.
     */
    private Config formatFromString(String jsonStr,String currentChannel) {
        Config config = new Config();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            try {
                // getString throws JSONException when the key is absent, which leaves the field
                // null. The same one-key-per-try pattern repeats for every string id below.
                config.gdtId = jsonObject.getString("gdtId");
            } catch (JSONException e) {
            }
            try {
                config.gdtCp = jsonObject.getString("gdtCp");
            } catch (JSONException e) {
            }
            try {
                config.gdtBanner = jsonObject.getString("gdtBanner");
            } catch (JSONException e) {
            }
            try {
                config.gdtKp = jsonObject.getString("gdtKp");
            } catch (JSONException e) {
            }
            try {
                config.gdtNativeId = jsonObject.getString("gdtNativeId");
            } catch (JSONException e) {
            }
            try {
                config.gdtNativeId2 = jsonObject.getString("gdtNativeId2");
            } catch (JSONException e) {
            }
            try {
                config.gdtNativeId3 = jsonObject.getString("gdtNativeId3");
            } catch (JSONException e) {
            }
            try {
                config.gdtNativeId4 = jsonObject.getString("gdtNativeId4");
            } catch (JSONException e) {
            }

            try {
                config.gdtNativeId5 = jsonObject.getString("gdtNativeId5");
            } catch (JSONException e) {
            }

            try {
                config.gdtNativeId6 = jsonObject.getString("gdtNativeId6");
            } catch (JSONException e) {
            }
            try {
                config.gdtNativeId7 = jsonObject.getString("gdtNativeId7");
            } catch (JSONException e) {
            }
            try {
                config.gdtNativeId8 = jsonObject.getString("gdtNativeId8");
            } catch (JSONException e) {
            }
            try {
                config.gdtNativeId9 = jsonObject.getString("gdtNativeId9");
            } catch (JSONException e) {
            }
            try {
                config.gdtNativeId10 = jsonObject.getString("gdtNativeId10");
            } catch (JSONException e) {
            }

            //激励视频广点通的id
            try {
                config.gdtRewardId = jsonObject.getString("gdtRewardId");
            } catch (JSONException e) {
            }
            //gdtKpHW
            try {
                config.gdtKpHW = jsonObject.getString("gdtKpHW");
            } catch (JSONException e) {
            }
            //gdtCpHW
            try {
                config.gdtCpHW = jsonObject.getString("gdtCpHW");
            } catch (JSONException e) {
            }
            //gdtNativeIdHW1
            try {
                config.gdtNativeIdHW1 = jsonObject.getString("gdtNativeIdHW1");
            } catch (JSONException e) {
            }
            //gdtNativeIdHW2
            try {
                config.gdtNativeIdHW2 = jsonObject.getString("gdtNativeIdHW2");
            } catch (JSONException e) {
            }
            try {
                config.gdtNativeIdHW3 = jsonObject.getString("gdtNativeIdHW3");
            } catch (JSONException e) {
            }
            try {
                config.gdtNativeIdHW4 = jsonObject.getString("gdtNativeIdHW4");
            } catch (JSONException e) {
            }

            try{
                config.hwId = jsonObject.getString("hwId");
            } catch (JSONException e) {
            }
            try{
                config.hwCp = jsonObject.getString("hwCp");
            } catch (JSONException e) {
            }
            try{
                config.hwBanner = jsonObject.getString("hwBanner");
            } catch (JSONException e) {
            }
            try{
                config.hwKp = jsonObject.getString("hwKp");
            } catch (JSONException e) {
            }
            try{
                config.hwNative = jsonObject.getString("hwNative");
            } catch (JSONException e) {
            }
            try{
                config.hwNative1 = jsonObject.getString("hwNative1");
            } catch (JSONException e) {
            }

            try{
                config.hwNative2 = jsonObject.getString("hwNative2");
            } catch (JSONException e) {
            }
            try{
                config.hwNative3 = jsonObject.getString("hwNative3");
            } catch (JSONException e) {
            }

            try{
                config.csjId = jsonObject.getString("csjId");
            } catch (JSONException e) {
            }
            try{
                config.csjKp = jsonObject.getString("csjKp");
            } catch (JSONException e) {
            }

            try{
                config.csjCp = jsonObject.getString("csjCp");
            } catch (JSONException e) {
            }
            try{
                config.csjNativeId0 = jsonObject.getString("csjNativeId0");
            } catch (JSONException e) {
            }
            try{
                config.csjNativeId1 = jsonObject.getString("csjNativeId1");
            } catch (JSONException e) {
            }
            try{
                config.csjNativeId2 = jsonObject.getString("csjNativeId2");
            } catch (JSONException e) {
            }
            try{
                config.csjNativeId3 = jsonObject.getString("csjNativeId3");
            } catch (JSONException e) {
            }

            // A getBoolean failure leaves the switch false, so a channel whose switch is missing
            // from the JSON has ads off.
            try {
                config.channel_ali = jsonObject.getBoolean("channel_ali");
            } catch (JSONException e) {
            }
            try {
                config.channel_gdt = jsonObject.getBoolean("channel_gdt");
            } catch (JSONException e) {
            }
            try {
                config.channel_baidu = jsonObject.getBoolean("channel_baidu");
            } catch (JSONException e) {
            }
            try {
                config.channel_360 = jsonObject.getBoolean("channel_360");
            } catch (JSONException e) {
            }
            try {
                config.channel_xiaomi = jsonObject.getBoolean("channel_xiaomi");
            } catch (JSONException e) {
            }
            try {
                config.channel_anzhi = jsonObject.getBoolean("channel_anzhi");
            } catch (JSONException e) {
            }

            try {
                config.channel_oppo = jsonObject.getBoolean("channel_oppo");
            } catch (JSONException e) {
            }

            try {
                config.channel_huawei = jsonObject.getBoolean("channel_huawei");
            } catch (JSONException e) {
            }
            try {
                config.channel_honor = jsonObject.getBoolean("channel_honor");
            } catch (JSONException e) {
            }

            try {
                config.channel_vivo = jsonObject.getBoolean("channel_vivo");
            } catch (JSONException e) {
            }


            try {
                // This catch has no fallback; the field initializer's one day remains.
                config.reward_interval = jsonObject.getInt("reward_interval");
            } catch (JSONException e) {
            }

            try {
                // A missing or non-numeric value falls back to 30, the same as the field default.
                config.cp_interval = jsonObject.getInt("cp_interval");
            } catch (JSONException e) {
                config.cp_interval = 30;
            }

            try {
                // scale and showW stay 0 when absent.
                config.scale = jsonObject.getInt("scale");
            } catch (JSONException e) {
            }

            try {
                config.scale_completion = jsonObject.getString("scale_completion");
            } catch (JSONException e) {
            }
            try {
                config.showW = jsonObject.getInt("showW");
            } catch (JSONException e) {
            }

            try {
                config.cp_scale = jsonObject.getInt("cp_scale");
            } catch (JSONException e) {
                // 30 keeps every last digit eligible in showCp.
                config.cp_scale = 30;
            }

            try {
                config.fullA = jsonObject.getInt("fullA");
            } catch (JSONException e) {
                // 0 is also the value getFullA returns when no config is set.
                config.fullA = 0;
            }


            try {
                config.interval_time = jsonObject.getInt("interval_time");
            } catch (JSONException e) {
                // One day in milliseconds, used by isSpecialChannelTimeOut as the wait after first
                // init.
                config.interval_time = 24*60*60*1000;
            }


            try {
                config.interval_count = jsonObject.getInt("interval_count");
            } catch (JSONException e) {
                // The use count must exceed 2, that is reach a third use, before
                // isSpecialChannelTimeOut can return true.
                config.interval_count = 2;
            }
            try {
                // The URL and key strings stay null when absent.
                config.check_text_url = jsonObject.getString("check_text_url");
            } catch (JSONException e) {
            }
            try {
                config.mt_url = jsonObject.getString("mt_url");
            } catch (JSONException e) {
            }

            try {
                config.elm_url = jsonObject.getString("elm_url");
            } catch (JSONException e) {
            }

            try {
                config.check_key = jsonObject.getString("check_key");
            } catch (JSONException e) {
            }

            // Must be set before the special-channel loop below, which reads
            // config.currentChannel.
            config.currentChannel = currentChannel;

            try {
                config.specialChannels = jsonObject.getString("specialChannels");
                // A missing key jumps to the catch, and an empty value skips the split; either way
                // the array stays empty and the flag stays false.
                if(!TextUtils.isEmpty(config.specialChannels)){
                    // The list is split on '|', so "a|b" gives ["a","b"], and stored on config.
                    // Matching is exact and case-sensitive.
                    config.specialChannelsArray = config.specialChannels.split("\\|");
                    // The loop has no break, but the flag only moves from false to true, so later
                    // or duplicate entries cannot clear it. "oppo|vivo" with channel "vivo" sets
                    // it. An empty channel never matches, and an empty entry from "a||b" cannot
                    // equal a non-empty channel.
                    for(int i = 0; i < config.specialChannelsArray.length; i++){
                        if(!TextUtils.isEmpty(config.currentChannel)
                                && config.currentChannel.equals(config.specialChannelsArray[i])){
                            config.isSpecialChannel = true;
                        }
                    }
                }

            } catch (JSONException e) {
            }

            // Runs last, so every channel switch has already been parsed.
            config.adOpen = checkAdOpen(config,currentChannel);

        } catch (JSONException e) {

        }

        return config;
    }

    /**
     * Needs an exact match on one of the ten constants and a true switch for it. An unknown, empty
     * or null channel gives false, since a constant's equals(null) is false. "huawei" with
     * channel_huawei true gives true; "honor" with only channel_huawei true gives false.
     */
    private boolean checkAdOpen(Config config,String channel) {

        // formatFromString always passes a non-null config.
        if (config == null){
            return false;
        }

        boolean channelSwitch = (CHANNEL_360.equals(channel) && config.channel_360) ||
                (CHANNEL_BD.equals(channel) && config.channel_baidu) ||
                (CHANNEL_GDT.equals(channel) && config.channel_gdt) ||
                (CHANNEL_XIAOMI.equals(channel) && config.channel_xiaomi) ||
                (CHANNEL_ALI.equals(channel) && config.channel_ali) ||
                (CHANNEL_AZ.equals(channel) && config.channel_anzhi) ||
                (ChANNEL_OPPO.equals(channel) && config.channel_oppo) ||
                (ChANNEL_HUAWEI.equals(channel) && config.channel_huawei) ||
                (ChANNEL_HONOR.equals(channel) && config.channel_honor) ||
                (ChANNEL_VIVO.equals(channel) && config.channel_vivo)
                ;

        return channelSwitch;
    }


    @Override
    public String toString() {
        // Lists only some of the fields; the csj ids, hwNative1–3, the HW variants and several
        // others are not included.
        String result =  "Config{" +
                "  "+
                "gdtId='" + gdtId + '\'' +
                ", gdtCp='" + gdtCp + '\'' +
                ", gdtBanner='" + gdtBanner + '\'' +
                ", gdtKp='" + gdtKp + '\'' +
                ", gdtNativeId='" + gdtNativeId + '\'' +
                ", gdtNativeId2='" + gdtNativeId2 + '\'' +
                ", gdtNativeId3='" + gdtNativeId3 + '\'' +
                ", gdtNativeId4='" + gdtNativeId4 + '\'' +
                ", gdtRewardId='" + gdtRewardId + '\'' +
                ", hwId='" + hwId + '\'' +
                ", hwBanner='" + hwBanner + '\'' +
                ", hwCp='" + hwCp + '\'' +
                ", hwKp='" + hwKp + '\'' +
                ", hwNative='" + hwNative + '\'' +
                ", channel_ali=" + channel_ali +
                ", channel_gdt=" + channel_gdt +
                ", channel_baidu=" + channel_baidu +
                ", channel_360=" + channel_360 +
                ", channel_xiaomi=" + channel_xiaomi +
                ", channel_anzhi=" + channel_anzhi +
                ", channel_oppo=" + channel_oppo +
                ", channel_huawei="+channel_huawei +
                ", channel_honor="+ channel_honor +
                ", channel_vivo="+ channel_vivo +
                ", versionCode=" + versionCode +
                ", ad_channel_anzhi='" + ad_channel_anzhi + '\'' +
                ", ad_channel_gdt='" + ad_channel_gdt + '\'' +
                ", ad_channel_bd='" + ad_channel_bd + '\'' +
                ", ad_channel_360='" + ad_channel_360 + '\'' +
                ", ad_channel_xiaomi='" + ad_channel_xiaomi + '\'' +
                ", ad_channel_ali='" + ad_channel_ali + '\'' +
                ", ad_channel_oppo='" + ad_channel_oppo + '\'' +
                ", ad_channel_huawei='" + ad_channel_huawei + '\'' +
                ", ad_channel_vivo='" + ad_channel_vivo + '\'' +
                ", ad_channel_honor='" + ad_channel_honor + '\'' +
                ", scale='" + scale + '\'' +
                ", scale_completion='" + scale_completion + '\'' +
                ", cp_scale=" + cp_scale +
                ", showW=" + showW +
                ", reward_interval=" + reward_interval +
                ", cp_interval=" + cp_interval +
                ", interval_time=" + interval_time +
                ", interval_count=" + interval_count +
                ", check_key=" + check_key +
                ", check_text_url=" + check_text_url +
                '}';
        return result;
    }

    /**
     * Accessors follow the get/is pattern. BaseHelperManager's reflective lookup builds only
     * get-prefixed names, so it reaches these getters but not the is-prefixed boolean ones.
     */
    public String getGdtId() {
        return gdtId;
    }

    public String getGdtCp() {
        return gdtCp;
    }

    public String getGdtBanner() {
        return gdtBanner;
    }

    public String getGdtNativeId() {
        return gdtNativeId;
    }

    public String getGdtNativeId2() {
        return gdtNativeId2;
    }

    public String getGdtNativeId3() {
        return gdtNativeId3;
    }

    public String getGdtNativeId4() {
        return gdtNativeId4;
    }

    public boolean isChannel_ali() {
        return channel_ali;
    }

    public boolean isChannel_gdt() {
        return channel_gdt;
    }

    public boolean isChannel_baidu() {
        return channel_baidu;
    }

    public boolean isChannel_360() {
        return channel_360;
    }

    public boolean isChannel_xiaomi() {
        return channel_xiaomi;
    }

    public boolean isChannel_anzhi() {
        return channel_anzhi;
    }

    public boolean isChannel_oppo(){
        return channel_oppo;
    }

    public boolean isChannel_huawei(){
        return channel_huawei;
    }

    public boolean isChannel_vivo(){
        return channel_vivo;
    }

    public boolean isChannel_honor(){
        return channel_honor;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getAd_channel_anzhi() {
        return ad_channel_anzhi;
    }

    public String getAd_channel_gdt() {
        return ad_channel_gdt;
    }

    public String getAd_channel_bd() {
        return ad_channel_bd;
    }

    public String getAd_channel_360() {
        return ad_channel_360;
    }

    public String getAd_channel_xiaomi() {
        return ad_channel_xiaomi;
    }

    public String getAd_channel_ali() {
        return ad_channel_ali;
    }

    public String getAd_channel_oppo(){
        return ad_channel_oppo;
    }

    public String getAd_channel_huawei(){
        return ad_channel_huawei;
    }

    public String getAd_channel_honor(){
        return ad_channel_honor;
    }

    public String getAd_channel_vivo(){
        return ad_channel_vivo;
    }

    public int getScale() {
        return scale;
    }

    public String getScale_completion() {
        return scale_completion;
    }

    public int getCp_scale() {
        return cp_scale;
    }

    public String getGdtKp() {
        return gdtKp;
    }

    /**
     * Written by the two-argument constructor and setConfig, and read through getInstance.
     */
    private static Config instance;

    /**
     * Not cached: while instance is null, each call creates another default Config, so changes
     * made to it are not seen by later calls.
     */
    public static Config getInstance(){
        if(instance != null){
            return instance;
        }else{
            return new Config();
        }
    }

    /**
     * Passing null clears the installed config, and getInstance falls back to defaults.
     */
    public static void setConfig(Config config){
        instance = config;
    }

}
