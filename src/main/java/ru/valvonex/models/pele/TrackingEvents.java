package ru.valvonex.models.pele;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * The set of urls, that are called for audit notifications on the corresponding advertising event. Example:
 * {
 *     "break_start" : [...], // when the ad is started
 *     "break_end" : [...], // when the ad is ended
 *     "error" : [...], // when the ad is errored
 * }
 */
public class TrackingEvents extends BaseValue {
    /**
     * Each array may be null when the event key is missing; read it with a null check.
     */
    @Value(jsonKey = "break_start")
    public String[] breakStartAuditUrls;

    @Value(jsonKey = "break_end")
    public String[] breakEndAuditUrls;

    @Value(jsonKey = "error")
    public String[] breakErrorAuditUrls;
}
