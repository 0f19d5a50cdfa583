/*
 * Settings gathered for a child profile: collection ids, age, gender, month of birth, avatar, age
 * restriction id and three flags. Every field uses a bare @Value.
 */
package ru.valvonex.models.profilewatching;

import ru.valvonex.constants.Constants.GENDER;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.auth.ProfileAvatar;
import ru.valvonex.processor.Value;

public class ChildSettingsData extends BaseValue {
    @Value
    public int[] collectionIds;
    /**
     * Starts at -1 rather than 0 so an unassigned value can be told apart from zero; monthOfBirth
     * and ageRestrictionId use the same default.
     */
    @Value
    public int yearsOld = -1;
    @Value
    public GENDER gender;
    @Value
    public int monthOfBirth = -1;
    @Value
    public boolean isProfileCreated;
    @Value
    public boolean isEdit;
    @Value
    public boolean isAgeNotSet;
    @Value
    public ProfileAvatar profileAvatar;
    @Value
    public int ageRestrictionId = -1;
}
