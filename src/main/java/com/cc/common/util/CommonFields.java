/*
 * Two public mutable static strings, both initialised to one base URL.
 */
package com.cc.common.util;

public class CommonFields {
    public static String CONFIG_DOWNLOAD_URL ="https://config-bucket.example/";
    public static String HOLIDAY_DOWNLOAD_URL = "https://config-bucket.example/";
}
