package ru.valvonex.models.abtests;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server response holding the user's A/B bucket and all profiles.
 */
public final class AbTestsAndBucket extends BaseValue {
    /**
     * бакет ab теста, к которому отнесен текущий пользователь / устройство
     */
    @Value(jsonKey = "user_ab_bucket")
    public int user_ab_bucket;

    @Value(jsonKey = "profiles")
    public AbProfile[] profiles;
}
