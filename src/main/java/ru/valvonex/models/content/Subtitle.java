package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class Subtitle extends BaseValue {

    @Value(jsonKey = "comment")
    public String comment;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "localPath")
    public String localPath;

    @Value(jsonKey = "restricted")
    public String restricted;

    @Value(jsonKey = "url")
    public String url;

    @Value(jsonKey = "available")
    public boolean available;

    @Value(jsonKey = "force")
    public boolean force;

    @Value(jsonKey = "localization_type")
    public LocalizationType localizationType;

    @Value(jsonKey = "subtitle_type")
    public LocalizationType subtitleType;

    /**
     * Gives a subtitle that has no type an empty one with the given id, so it can be told apart.
     */
    public void addEmptySubtitleTypeIfNeeded(int id) {
        if (subtitleType == null) {
            subtitleType = new LocalizationType();
            subtitleType.id = id;
        }
    }
}
