/*
 * Report that adds an integer id to the BaseReport fields.
 */
package ru.valvonex.models.report;

import ru.valvonex.processor.Value;

public final class DatabaseReport extends BaseReport {
    @Value
    public int id;
}
