/*
 * One slide of a blocks carousel: id, version, title, subtitle lines, a slide type, the action it
 * triggers, its image and groot params, each mapped by @Value.
 */
package ru.valvonex.models.pages;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.Action;
import ru.valvonex.models.GrootParams;
import ru.valvonex.models.content.Image;
import ru.valvonex.processor.Value;

public class BlocksCarouselItem extends BaseValue {

    @Value
    public int id;

    @Value
    public int version;

    @Value
    public String title;

    /** Описание к слайду */
    @Value
    public String[] subtitle;

    @Value
    public BlocksCarouselItemType type;

    @Value
    public Action action;

    @Value
    public Image image;

    @Value
    public GrootParams groot_params;
}
