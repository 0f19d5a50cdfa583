/*
 * Holds account flags and settings mapped from JSON: consent booleans, contact-transfer values,
 * onboarding state, hidden who-is-watching entries and age or birth data. Unset integers default
 * to -1. Equality and hashing use only the six primitive booleans and age_restriction_id; the
 * strings, onboarding_passed, hide_who_is_watching and the birth year and month do not count.
 */
package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Properties extends BaseValue {
    @Value(jsonKey = "is_personalizable")
    public boolean is_personalizable = false;

    @Value(jsonKey = "is_buyer")
    public boolean is_buyer = false;

    @Value(jsonKey = "is_trial_available")
    public boolean is_trial_available = false;

    @Value(jsonKey = "agreed_mts_tvchannels")
    public boolean agreed_mts_tv_channels = false;

    @Value(jsonKey = "agreed_gdpr")
    public boolean agreed_gdpr = false;

    @Value(jsonKey = "agreed_contacts_transfer_msisdn")
    public String agreed_contacts_transfer_msisdn;

    @Value(jsonKey = "agreed_contacts_transfer_email")
    public String agreed_contacts_transfer_email;

    @Value(jsonKey = "agreed_contacts_transfer")
    public boolean agreed_contacts_transfer = false;

    /**
     * Boxed Boolean, so it stays null unless a value is set, unlike the primitive flags above.
     */
    @Value
    public Boolean onboarding_passed;

    @Value
    public String[] hide_who_is_watching;

    @Value(jsonKey = "age_restriction_id")
    public int age_restriction_id = -1;

    @Value(jsonKey = "year_of_birth")
    public int year_of_birth = -1;

    @Value(jsonKey = "month_of_birth")
    public int month_of_birth = -1;


    @Override
    public int hashCode() {
        // Starts from the parent hash and folds in each flag as 1 or 0 with the usual 31
        // multiplier. Example: with parent hash h, all flags false and age -1, the result is
        // h*31^7 - 1, with int overflow allowed.
        int result = super.hashCode();
        result = 31 * result + (is_personalizable ? 1 : 0);
        result = 31 * result + (is_buyer ? 1 : 0);
        result = 31 * result + (is_trial_available ? 1 : 0);
        result = 31 * result + (agreed_mts_tv_channels ? 1 : 0);
        result = 31 * result + (agreed_gdpr ? 1 : 0);
        result = 31 * result + (agreed_contacts_transfer ? 1 : 0);
        result = 31 * result + age_restriction_id;

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so subclasses never equal a plain Properties.
        if (o == null || getClass() != o.getClass()) return false;

        Properties that = (Properties) o;

        if (is_personalizable != that.is_personalizable) return false;
        if (is_buyer != that.is_buyer) return false;
        if (is_trial_available != that.is_trial_available) return false;
        if (agreed_mts_tv_channels != that.agreed_mts_tv_channels) return false;
        if (agreed_gdpr != that.agreed_gdpr) return false;
        if (agreed_contacts_transfer != that.agreed_contacts_transfer) return false;
        if (age_restriction_id != that.age_restriction_id) return false;

        return true;
    }
}
