/*
 * Models a single widget inside a LandingBlock. Its WidgetType says which kind it is, while the
 * class carries fields for every kind at once: nested arrays of features, list elements,
 * subscriptions and icons, price and text strings, video links with previews, and action data.
 * Each field is bound to the JSON key in its @Value annotation.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.Action;
import ru.valvonex.models.ActionParams;
import ru.valvonex.processor.Value;

public class LandingWidget extends BaseValue {

    @Value(jsonKey = "type")
    public WidgetType type;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "subtitle")
    public String subtitle;

    @Value(jsonKey = "action_params")
    public ActionParams actionParams;

    @Value(jsonKey = "features")
    public BlockFeature[] features;

    /**
     * The field name lists comes from the key list_elements.
     */
    @Value(jsonKey = "list_elements")
    public BlockList[] lists;

    @Value(jsonKey = "subs")
    public BlockSubs[] subs;

    @Value(jsonKey = "icons")
    public IconWidget[] icons;

    @Value(jsonKey = "text")
    public String text;

    /**
     * Three numbered text slots read the keys text1, text2 and text3, separately from text.
     */
    @Value(jsonKey = "text1")
    public String text1;

    @Value(jsonKey = "text2")
    public String text2;

    @Value(jsonKey = "text3")
    public String text3;

    @Value(jsonKey = "icon")
    public String icon ;

    @Value(jsonKey = "caption")
    public String caption ;

    @Value(jsonKey = "description")
    public String description ;

    @Value(jsonKey = "caption_image")
    public String caption_image ;

    @Value(jsonKey = "currency_symbol")
    public String currencySymbol ;

    @Value(jsonKey = "bundle_price")
    public String bundlePrice ;

    @Value(jsonKey = "old_price")
    public String oldPrice ;

    /**
     * The album and portrait variants of the video and its preview image are paired fields.
     */
    @Value(jsonKey = "album_video_link")
    public String albumVideoLink ;
    @Value(jsonKey = "portrait_video_link")
    public String portraitVideoLink ;

    @Value(jsonKey = "album_video_preview_image")
    public LandingImage albumVideoPreviewImage ;
    @Value(jsonKey = "portrait_video_preview_image")
    public LandingImage portraitVideoPreviewImage ;

    @Value(jsonKey = "action")
    public Action action ;

    @Value(jsonKey = "background_image")
    public LandingImage backgroundImage;

    @Value(jsonKey = "hru")
    public String hru;

    /**
     * The key uiType is camelCase, unlike the snake_case keys around it.
     */
    @Value(jsonKey = "uiType")
    public String uiType;

    @Value(jsonKey = "color")
    public String color;

    @Value(jsonKey = "groot_identifier")
    public String grootIdentifier;

    @Value(jsonKey = "group_name")
    public String group_name;

    /**
     * A boolean read from has_action, separate from the action and actionParams objects.
     */
    @Value(jsonKey = "has_action")
    public boolean hasAction;
}
