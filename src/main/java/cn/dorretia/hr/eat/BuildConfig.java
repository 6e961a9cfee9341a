package cn.dorretia.hr.eat;

/**
 * Build constants. The Maven build writes none, so the one the code reads is kept here.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
