/*
 * Holds three segment flags read from JSON as boxed Boolean, so each can be null as well as true
 * or false.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class Segment extends BaseValue {

    @Value(jsonKey = "motivation_profile")
    public Boolean motivation_profile;

    @Value(jsonKey = "restart_tech_churn")
    public Boolean restart_tech_churn;

    @Value(jsonKey = "svod_without_tvod_est")
    public Boolean svod_without_tvod_est;
}
