/*
 * Plain data holder for one video file entry (URL, size, dimensions, container, format, quality,
 * adaptive flag, DRM asset id), filled from JSON keys.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class VideoFile extends BaseValue {
	@Value(jsonKey = "id")
	public int id;
	@Value(jsonKey = "url")
	public String url;

	@Value(jsonKey = "height")
	public int height;
	@Value(jsonKey = "width")
	public int width;

	@Value(jsonKey = "container")
	public String container;
	@Value(jsonKey = "size_in_bytes")
	public long sizeInBytes;

	@Value(jsonKey = "content_format")
	public String contentFormat;
	@Value(jsonKey = "quality")
	public String quality;

	@Value(jsonKey = "is_adaptive")
	public boolean isAdaptive;

	@Value(jsonKey = "drm_asset_id")
	public String drmAssetId;
}
