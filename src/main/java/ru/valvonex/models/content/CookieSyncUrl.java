/*
 * A titled URL paired with a ttl value stored as a long.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class CookieSyncUrl extends BaseValue{
	@Value(jsonKey = "title")
	public String title;
	@Value(jsonKey = "url")
	public String url;
	@Value(jsonKey = "ttl")
	public long ttlSeconds;
}
