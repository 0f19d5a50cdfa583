package ru.valvonex.models.format;

/**
 * Base of the Widevine formats; they are all DRM.
 */
public abstract class BaseWidevine extends MediaFormat {

    protected BaseWidevine(ContentType type, String name) {
        super(type, name, true);
    }
}
