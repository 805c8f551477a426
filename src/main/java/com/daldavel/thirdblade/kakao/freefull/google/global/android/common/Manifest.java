/*
 * Holds the name of the app's C2D_MESSAGE permission as a constant string.
 */
package com.daldavel.thirdblade.kakao.freefull.google.global.android.common;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.daldavel.thirdblade.kakao.freefull.google.global.android.common.permission.C2D_MESSAGE";
    }
}
