package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class LightSeasonExtraInfo extends BaseValue {

    @Value(jsonKey = "episode_count")
    public int episode_count;

    @Value(jsonKey = "number")
    public int number;

    @Value(jsonKey = "season_id")
    public int season_id;

    @Value(jsonKey = "fake")
    public boolean fake;

    @Value(jsonKey = "ivi_release_info")
    public ReleaseInfo ivi_release_info;

    @Value(jsonKey = "purchased")
    public boolean purchased;
}
