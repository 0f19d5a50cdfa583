/*
 * User subtype whose toString shows only the session, wrapped in braces, and whose isIviUser
 * always returns false.
 */
package ru.valvonex.models.user;

import ru.valvonex.processor.Value;

@Value
public final class VerimatrixUser extends User {

    @Override
    public String toString() {
        return new StringBuilder().append("VerimatrixUser{").append(session).append("}").toString();
    }

    @Override
    public boolean isIviUser() {
        return false;
    }

}
