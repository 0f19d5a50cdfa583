/*
 * Groups ProfileAvatar entries under a numeric id, read from the JSON keys id and avatars.
 */
package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ProfileAvatarGroup extends BaseValue {

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "avatars")
    public ProfileAvatar[] avatars;
}
