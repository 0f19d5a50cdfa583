/*
 * One login method linked to a user, made of a join type and an optional external string.
 */
package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.Assert;

public final class LoginJoin extends BaseValue {

    @Value(jsonKey = "type")
    public LoginJoinType type;

    @Value(jsonKey = "external")
    public String external;

    //Десериализация
    public LoginJoin() {
    }

    //Сериализация для запроса
    public LoginJoin(LoginJoinType type, String external) {
        // User groups joins by type, so type must be non-null; external may stay null.
        Assert.assertNotNull(type);
        this.type = type;
        this.external = external;
    }

}
