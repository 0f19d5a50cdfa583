/*
 * Extends User with nick, kind, pin_required, current and avatar_info, and redefines equality on
 * top of User's. equals and hashCode first defer to the superclass, then mix in Profile's own
 * fields together with pin, properties and confirmed inherited from User.
 */
package ru.valvonex.models.profile;

import ru.valvonex.models.auth.ProfileAvatar;
import ru.valvonex.models.user.Properties;
import ru.valvonex.models.user.User;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ObjectUtils;

@SuppressWarnings("EqualsReplaceableByObjectsCall")
public final class Profile extends User {

    @Value(jsonKey = "nick")
    public String nick;
    @Value(jsonKey = "kind")
    public ProfileType kind;
    @Value
    public boolean pin_required;
    @Value(jsonKey = "current")
    public boolean current;
    @Value(jsonKey = "avatar_info")
    public ProfileAvatar avatar_info;

    /**
     * Requires the exact class Profile, so a User or another subclass never equals a Profile.
     * pin_required, current and avatar_info are not compared, so two profiles differing only in
     * those are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Profile.class != o.getClass()) return false;
        if (!super.equals(o)) return false;

        final Profile profile = (Profile) o;

        return kind == profile.kind
                && ObjectUtils.equals(nick, profile.nick)
                && ObjectUtils.equals(pin, profile.pin)
                && ObjectUtils.equals(properties, profile.properties)
                && (confirmed == profile.confirmed);
    }

    /**
     * Starts from super.hashCode() and folds in each field with the multiplier 31; a null kind,
     * nick or properties adds 0. confirmed is added as a number, so it must stay an integral type.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (kind != null ? kind.hashCode() : 0);
        result = 31 * result + (nick != null ? nick.hashCode() : 0);
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        result = 31 * result + confirmed;
        return result;
    }

}
