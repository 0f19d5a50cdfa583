package com.dorsaren.sdk.customization;

import com.dorsaren.sdk.interfaces.QualityGetter;
import com.dorsaren.sdk.model.Quality;
import com.dorsaren.sdk.model.Segment;

/** The quality the playlist tracker gave the segment. */
public class DefaultQualityGetter implements QualityGetter {
    @Override
    public Quality getQuality(Segment segment) {
        return segment.getQuality() != null ? segment.getQuality() : Quality.Unknown;
    }
}
