/*
 * Holds a user identifier string with integer gender and age codes as an immutable Serializable
 * value. equals, hashCode and toString all cover the same three fields.
 */
package nsk.ads.sdk.library.configurator.data;

import java.io.Serializable;
import java.util.Objects;

public final class DmpData implements Serializable {

    private final String nscId;
    private final int gender;
    private final int age;

    public DmpData(String nscId, int gender, int age) {
        this.nscId = nscId;
        this.gender = gender;
        this.age = age;
    }

    /**
     * Возрастная группа
     *
     * @return {@link Integer} возрастная группа
     */
    public int age() {
        return age;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        // Requires exactly the same runtime class, not just any DataAds-style subtype. nscId may
        // be null on either side because Objects.equals handles null.
        if (obj == null || obj.getClass() != this.getClass()) return false;
        var that = (DmpData) obj;
        return Objects.equals(this.nscId, that.nscId) &&
                this.gender == that.gender &&
                this.age == that.age;
    }

    /**
     * Пол
     *
     * @return {@link Integer} пол
     */
    public int gender() {
        return gender;
    }

    @Override
    public int hashCode() {
        // Objects.hash runs over the same three fields that equals compares, so equal instances
        // hash alike. gender and age are boxed for the call.
        return Objects.hash(nscId, gender, age);
    }

    /**
     * Идентификатор пользователя
     *
     * @return {@link String} ID пользователя
     */
    public String nscId() {
        return nscId;
    }

    @Override
    public String toString() {
        return "DmpData[" +
                "nscId=" + nscId + ", " +
                "gender=" + gender + ", " +
                "age=" + age + ']';
    }

}
