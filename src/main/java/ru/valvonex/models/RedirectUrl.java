/*
 * Holds the redirect URL string read from the redirect_url key.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class RedirectUrl extends BaseValue {
	
	@Value(jsonKey = "redirect_url")
	public String redirect_url;
}
