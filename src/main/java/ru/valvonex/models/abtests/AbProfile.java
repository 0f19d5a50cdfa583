/*
 * One A/B-test profile: an app version, a uid, a current flag, a kind and the profile's AbTest
 * list.
 */
package ru.valvonex.models.abtests;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class AbProfile extends BaseValue {

    @Value(jsonKey = "actual_app_version")
    public int actual_app_version;

    @Value(jsonKey = "uid")
    public int uid;

    @Value(jsonKey = "current")
    public boolean current;

    @Value(jsonKey = "user_ab_tests")
    public AbTest[] user_ab_tests;

    @Value(jsonKey = "kind")
    public String kind;
}
