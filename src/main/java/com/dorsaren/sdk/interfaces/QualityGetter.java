package com.dorsaren.sdk.interfaces;

import com.dorsaren.sdk.model.Quality;
import com.dorsaren.sdk.model.Segment;

/** Rendition class of a segment. */
public interface QualityGetter {
    Quality getQuality(Segment segment);
}
