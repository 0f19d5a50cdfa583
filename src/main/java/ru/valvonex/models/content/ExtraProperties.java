/*
 * Optional display flags and creative asset strings attached to content. Every field defaults to
 * false or null.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ExtraProperties extends BaseValue {
    @Value(jsonKey = "fading_series")
    public boolean fading_series = false;

    @Value(jsonKey = "fading_series_creative_title")
    public String fading_series_creative_title = null;

    @Value(jsonKey = "fading_series_creative_description")
    public String fading_series_creative_description = null;

    /**
     * The logo and the left and right background images are held as plain strings that default to
     * null.
     */
    @Value(jsonKey = "creative_logo")
    public String creative_logo = null;

    @Value(jsonKey = "creative_background_left")
    public String creative_background_left = null;

    @Value(jsonKey = "creative_background_right")
    public String creative_background_right = null;

    @Value(jsonKey = "fading_thumbnail_overlay")
    public String fading_thumbnail_overlay = null;

    /**
     * The three future_* flags are separate booleans, so any combination of them can be set at
     * once.
     */
    @Value(jsonKey = "future_avod")
    public boolean future_avod = false;
    @Value(jsonKey = "future_svod")
    public boolean future_svod = false;
    @Value(jsonKey = "future_est")
    public boolean future_est = false;

    @Value(jsonKey = "soon_ivi")
    public boolean soon_ivi = false;
}
