/*
 * Describes a subtitle track by id, language code, display language and description. NONE is a
 * sentinel with id -1 and no language code, and toString returns the display language.
 */
package ru.valvonex.sdk.player;

import android.content.Context;

import ru.valvonex.sdk.R;
import ru.valvonex.tools.EventBus;

public final class IviPlayerTimedText {
	public static final IviPlayerTimedText NONE;

	static {
		// Resolved once at class initialization. Without an EventBus context, NONE's language and
		// description are null.
		final Context context = EventBus.getInst() != null ? EventBus.getInst().getApplicationContext() : null;
		final String noneName = context != null ? context.getString(R.string.none_value) : null;

		NONE = new IviPlayerTimedText(-1, null, noneName, noneName);
	}

	public final int Id;
	public final String LangCode;
	public final String Lang;
	public final String Description;

	public IviPlayerTimedText(int anId, String anLangCode, String aLang, String aDescription) {
		Id = anId;
		Lang = aLang;
		LangCode = anLangCode;
		Description = aDescription;
	}

	@Override
	public String toString() {
		return Lang;
	}
}
