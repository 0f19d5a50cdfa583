/*
 * Fixes the generic base filter to MediaFile and passes the priority and adapter factory straight
 * to BaseMediaFilter.
 */
package ru.valvonex.player.adapter.factory;

import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.player.ContentFormatPriority;

public class MediaFileFilter extends BaseMediaFilter<MediaFile> {
    public MediaFileFilter(ContentFormatPriority priority, MediaAdapterFactory factory) {
        super(priority, factory);
    }
}
