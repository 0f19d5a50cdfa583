package ru.valvonex.utils;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static boolean smallestSide600dp(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
