package pro.lorvatix.supermagmobile.smsticker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "pro.lorvatix.supermagmobile.smsticker";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 29114;
  public static final String VERSION_NAME = "1.0.190.114";
}
