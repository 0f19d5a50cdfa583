/*
 * Describes one change to an offline file, either a removal or an update, identified by key.
 * Equality and hashing use only the key, so a remove and an update with the same key are equal.
 */
package ru.valvonex.models;

import androidx.annotation.NonNull;

import java.util.Objects;

public class UpdateInfo {

    public final OfflineFile file;
    public final String key;
    public final boolean isRemove;

    public UpdateInfo(OfflineFile file, String key, boolean isRemove) {
        this.file = file;
        this.key = key;
        this.isRemove = isRemove;
    }

    @NonNull
    @Override
    public String toString() {
        return "{" + (isRemove ? "remove " : "update ") + key + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UpdateInfo that = (UpdateInfo) o;
        return Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        // A null key throws NullPointerException here.
        return key.hashCode();
    }
}
