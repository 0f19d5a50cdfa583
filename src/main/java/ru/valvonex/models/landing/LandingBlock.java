/*
 * Models one block of a landing: its BlockType, the widgets it contains, background and icon
 * images, and text fields, each bound to the JSON key in its @Value annotation.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class LandingBlock extends BaseValue {
    @Value(jsonKey = "block_type")
    public BlockType blockType;

    @Value(jsonKey = "widgets")
    public LandingWidget[] widgets;

    @Value(jsonKey = "id")
    public int id;

    /**
     * The narrow and regular background images are separate fields, each a LandingImage with its
     * own url and size.
     */
    @Value(jsonKey = "background_image_narrow")
    public LandingImage backgroundImageNarrow;

    @Value(jsonKey = "background_image")
    public LandingImage backgroundImage;

    @Value(jsonKey = "main_icon_image")
    public LandingImage mainIconImage;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "subtitle")
    public String subtitle;

    @Value(jsonKey = "main_text")
    public String mainText;

    @Value(jsonKey = "additional_icon_image")
    public LandingImage additionalIconImage;

    /**
     * The Java name differs from the key here, as in BlockFeature, where the same key maps to
     * iconName.
     */
    @Value(jsonKey = "additional_icon_design_system")
    public String iconName;

    @Value(jsonKey = "without_subscription")
    public String withoutSubscription;

    @Value(jsonKey = "with_subscription")
    public String withSubscription;

    @Value(jsonKey = "disclaimer")
    public String disclaimer;

    @Value(jsonKey = "groot_identifier")
    public String grootIdentifier;

    @Value(jsonKey = "hru")
    public String hru;
}
