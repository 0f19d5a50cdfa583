package ru.valvonex.models.format;

/**
 * Base of the HLS formats.
 */
public abstract class BaseHls extends MediaFormat {

    protected BaseHls(ContentType type, String name, boolean isDrm) {
        super(type, name, isDrm);
    }
}
