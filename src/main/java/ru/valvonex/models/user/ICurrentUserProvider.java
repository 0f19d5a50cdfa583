/*
 * Supplies the id of the currently active profile.
 */
package ru.valvonex.models.user;

public interface ICurrentUserProvider {
    long getActiveProfileId();
}
