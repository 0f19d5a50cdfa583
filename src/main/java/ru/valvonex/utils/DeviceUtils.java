package ru.valvonex.utils;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Maker and model, e.g. "Xiaomi MiTV".
     */
    public static String getDeviceModel() {
        final String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        final String model = Build.MODEL == null ? "" : Build.MODEL;
        return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }

    public static Display getDefaultDisplay(Context context) {
        final DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        return manager.getDisplay(Display.DEFAULT_DISPLAY);
    }

    /**
     * Picks the value for the device's memory rank: the first for the devices with the least heap
     * (up to 128 MB), then one step per doubling, the last for the largest.
     */
    public static <T> T chooseByMemoryRank(T[] values) {
        final long heapMb = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        int rank = 0;
        for (long limit = 128; heapMb > limit && rank < values.length - 1; limit *= 2) {
            rank++;
        }
        return values[rank];
    }
}
