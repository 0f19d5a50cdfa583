/*
 * Fixes the generic base filter to MediaFormat, with a MediaFormat-typed priority and the adapter
 * factory.
 */
package ru.valvonex.player.adapter.factory;

import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.ContentFormatPriority;

public class MediaFormatFilter extends BaseMediaFilter<MediaFormat> {
    public MediaFormatFilter(ContentFormatPriority<MediaFormat> priority, MediaAdapterFactory factory) {
        super(priority, factory);
    }
}
