package ru.valvonex.models;

/**
 * An AppLog as stored by the kit's own database logger.
 */
public class IviAppLog extends AppLog {

    public IviAppLog(AppLog source) {
        super(source);
    }
}
