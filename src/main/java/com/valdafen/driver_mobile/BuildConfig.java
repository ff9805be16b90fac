package com.valdafen.driver_mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valdafen.driver_mobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "TencentApplicationTreasure";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "2.7.5";
}
