package com.brasanex.sandbox.huawei;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brasanex.sandbox.huawei";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huaweiChannel";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "1.1.0";
  public static final boolean IS_RELEASE = true;
}
