package com.daldavel.thirdblade.kakao.freefull.google.global.android.common;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
