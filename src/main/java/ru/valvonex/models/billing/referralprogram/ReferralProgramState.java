/*
 * Gathers the referral program state: the availability flag, a code string, the
 * ReferralProgramStats counters, and the cert_url string held in certUrl.
 */
package ru.valvonex.models.billing.referralprogram;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ReferralProgramState extends BaseValue {

    /* true, если промо активен и false в противном случае. */
    @Value(jsonKey = "availability")
    public boolean availability;

    @Value(jsonKey = "code")
    public String code;

    @Value(jsonKey = "stats")
    public ReferralProgramStats stats;

    @Value(jsonKey = "cert_url")
    public String certUrl;

}
