/*
 * Holds the two referral counters, activated and payed, that ReferralProgramState.stats points to.
 */
package ru.valvonex.models.billing.referralprogram;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ReferralProgramStats extends BaseValue {

    @Value(jsonKey = "activated")
    public int activated;

    @Value(jsonKey = "payed")
    public int payed;

}
