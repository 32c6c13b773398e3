package com.norradex.inforino.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.norradex.inforino.core";
  public static final String LIBRARY_PACKAGE_NAME = "com.norradex.inforino.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3000;
  public static final String VERSION_NAME = "3.0.0";
  public static final String GitHash = "d602a978";
  public static final long Timestamp = 1600694552L;
}
