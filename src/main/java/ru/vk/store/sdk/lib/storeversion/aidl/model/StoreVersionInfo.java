/*
 * Immutable value holding a store version name and code, with equality and hashing over both
 * fields.
 */
package ru.vk.store.sdk.lib.storeversion.aidl.model;

import java.util.Objects;

public final class StoreVersionInfo {
    private final String versionName;
    private final Long versionCode;

    public StoreVersionInfo(
            String versionName,
            Long versionCode
    ) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StoreVersionInfo that = (StoreVersionInfo) o;
        // Objects.equals treats two nulls as equal, so null fields never throw.
        return Objects.equals(versionName, that.versionName) && Objects.equals(versionCode, that.versionCode);
    }

    @Override
    public int hashCode() {
        // A null field contributes 0; for example, a null name with code 5L gives 31 * 0 +
        // Long.hashCode(5) = 5, and equal objects always get equal hashes because both methods use
        // the same two fields.
        int result = versionName != null ? versionName.hashCode() : 0;
        result = 31 * result + (versionCode != null ? versionCode.hashCode() : 0);
        return result;
    }
}
