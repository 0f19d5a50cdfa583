/*
 * Describes one profile avatar: a numeric id, a type string and its image, which is mapped into a
 * Storyboard object.
 */
package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.content.Storyboard;
import ru.valvonex.processor.Value;

public final class ProfileAvatar extends BaseValue {

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "type")
    public String type;

    @Value(jsonKey = "image")
    public Storyboard image;
}
