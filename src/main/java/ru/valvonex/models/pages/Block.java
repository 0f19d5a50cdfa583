package ru.valvonex.models.pages;

import java.util.Map;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.GrootParams;
import ru.valvonex.models.SimpleImagePath;
import ru.valvonex.models.content.Branding;
import ru.valvonex.processor.Value;

/**
 * Represents one block of information on some page.
 * Information can be grouped in carousel, table or just be a single object.
 */
public final class Block extends BaseValue {

    /**
     * Information block type. Can be carousel, table, single object or some other type.
     */
    @Value
    public BlockType type;

    /**
     * Block id.
     */
    @Value
    public int id;

    /**
     * Block title.
     */
    @Value
    public String title;

    /**
     * Block subtitle.
     */
    @Value
    public String[] subtitle;

    /**
     * Is block subtitle placed above the block.
     */
    @Value
    public boolean subtitle_place_up;

    /**
     * Objects in carousel.
     */
    @Value
    public BlocksCarouselItem[] items;

    /**
     * Some specific request params.
     */
    @Value
    public Map<String, String> request_params;

    /**
     * Block version.
     */
    @Value
    public int version = 1;

    /**
     * Fields below carry no doc of their own; each maps to the JSON key spelled like the field
     * name.
     */
    @Value
    public String logic_name;

    @Value
    public Branding[] branding;

    @Value
    public int limit;

    @Value
    public Map<String, Object> groot_details;

    @Value
    public SimpleImagePath explanation_image;

    @Value
    public GrootParams groot_params;
}
