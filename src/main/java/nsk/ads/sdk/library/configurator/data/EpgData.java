/*
 * Holds a content category and a content theme, both possibly null strings, as an immutable
 * Serializable value. Equality, hashing and printing cover both fields.
 */
package nsk.ads.sdk.library.configurator.data;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public final class EpgData implements Serializable {
    private final String contentCategory;

    private final String contentTheme;

    public EpgData(String contentCategory, String contentTheme) {
        this.contentCategory = contentCategory;
        this.contentTheme = contentTheme;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        // Requires exactly the same runtime class. Because the class is final, this gives the same
        // result as an instanceof test for non-null arguments.
        if (obj == null || obj.getClass() != this.getClass()) return false;
        var that = (EpgData) obj;
        return Objects.equals(this.contentCategory, that.contentCategory) &&
                Objects.equals(this.contentTheme, that.contentTheme);
    }

    public String getContentCategory() {
        return contentCategory;
    }

    public String getContentTheme() {
        return contentTheme;
    }

    @Override
    public int hashCode() {
        // Covers the same two fields as equals, so equal instances hash alike, and nulls hash
        // without throwing.
        return Objects.hash(contentCategory, contentTheme);
    }

    @NonNull
    @Override
    public String toString() {
        return "EpgData[" +
                "contentCategory=" + contentCategory + ", " +
                "contentTheme=" + contentTheme + ']';
    }

}
