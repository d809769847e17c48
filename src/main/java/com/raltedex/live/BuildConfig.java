package com.raltedex.live;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.plusLive.yours";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pluslive";
  public static final int VERSION_CODE = 2019081901;
  public static final String VERSION_NAME = "2.1.2";
  public static final String MALL_SERVER_URL = "http://mall.host-a.example/";
  public static final String SERVER_URL = "http://api.host-a.example";
  public static final String SERVER_URL_INIT_URL = "http://www.xxx.com/app.php?act=init";
}
