package ru.valvonex.models.format;

/**
 * Base of the DASH formats.
 */
public abstract class BaseDash extends MediaFormat {

    protected BaseDash(ContentType type, String name, boolean isDrm) {
        super(type, name, isDrm);
    }
}
