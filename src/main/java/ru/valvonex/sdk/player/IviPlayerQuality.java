/*
 * Lists the playback qualities. Each has a pixel width and height and a localized display name,
 * and AUTO uses 0 by 0. toString returns the display name.
 */
package ru.valvonex.sdk.player;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.valvonex.player.R;
import ru.valvonex.tools.EventBus;

public enum IviPlayerQuality {
	AUTO(0, 0, R.string.quality_auto),
	LOW(512, 288, R.string.quality_low),
	NORMAL(768, 432, R.string.quality_high),
	HIGH(1024, 576, R.string.quality_super_high),
	HD720(1280, 720, R.string.quality_hd_720),
	HD1080(1920, 1080, R.string.quality_hd_1080),
	UHD4K(3840, 2160, R.string.quality_ultra_hd_4k);

	public final int Width;
	public final int Height;
	@NonNull
	public final String Name;

	IviPlayerQuality(int aWidth, int aHeight, int nameResId) {
		Width = aWidth;
		Height = aHeight;

		// Names are resolved once, when the enum initializes. If EventBus has no instance by then,
		// every Name stays empty for the life of the process.
		final Context context = EventBus.getInst() != null ? EventBus.getInst().getApplicationContext() : null;
		Name = context != null ? context.getString(nameResId) : "";
	}

	@Override
	public String toString() {
		return Name;
	}
}
