/*
 * Base of the report types, holding subject, name, email, uid, body, app log, app version and
 * three flags; DatabaseReport and PlainReport extend it. The flags are volatile, so a write on one
 * thread is seen by reads on others without locking.
 */
package ru.valvonex.models.report;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class BaseReport extends BaseValue {

    @Value
    public String subject;

    @Value
    public String name;

    @Value
    public String email;

    @Value
    public String uid;

    @Value
    public String body;

    @Value
    public String appLog;

    @Value
    public int appVersion;

    @Value
    public volatile boolean waitForApprove = false;

    @Value
    public volatile boolean isCancelled = false;

    @Value
    public volatile boolean writeToDatabase = false;

    /**
     * Equality is by identity only, so two reports with identical fields are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }
}
