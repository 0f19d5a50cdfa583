/*
 * One season of a content card: its number, title and id, the first and last episode numbers with
 * the episode count, purchase, download, DRM and fake flags, and paid types.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentCardSeason extends BaseValue {

    @Value
    public int number;
    @Value
    public ReleaseInfo ivi_release_info;
    @Value
    public int min_episode;
    @Value
    public String title;
    @Value
    public int max_episode;
    @Value
    public boolean purchased;
    /**
     * Boxed, so a season without an id stays null.
     */
    @Value
    public Integer season_id;
    @Value
    public int episode_count;
    @Value
    public boolean allow_download;
    @Value
    public boolean drm_only;
    @Value
    public ContentPaidType[] content_paid_types;
    @Value
    public boolean fake;

}
