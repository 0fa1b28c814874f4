/*
 * Compile-time build constants: release build of flavour number9, version 3.0.3 with code 303,
 * debug and staging off, plus the API base URL; App sends versionCode as the push alias.
 */
package cn.com.syrevan.electricityheadline;

public final class AppConfig {
    public static final boolean isDebug = false;
    public static final String packageName = "com.example.solarapp";
    public static final String buildType = "release";
    public static final String flavor = "number9";
    public static final int versionCode = 303;
    public static final String versionName = "3.0.3";
    public static final String baseUrl = "https://api.headline-app.example/";
    public static final boolean isStaging = false;
}
