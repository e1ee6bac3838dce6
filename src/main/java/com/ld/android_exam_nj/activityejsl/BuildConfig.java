package com.ld.android_exam_nj.activityejsl;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
