/*
 * Card-level data for a film or series, built on DownloadableContent: people, branding,
 * background, watch progress, compilation, queue state and season/episode position, each exposed
 * through the overridden getters. Equality adds only the branding array to the parent's check, and
 * hashCode mixes in the same array, so the two stay consistent.
 */
package ru.valvonex.models.content;

import java.util.Arrays;

import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

/**
 * Небольшая обертка над {@link Content}, содержащая данные,
 * необходимые для отображения краткой карты фильма или сериала
 */
public class FilmSerialCardContent extends DownloadableContent {
    @Value
    public String directors;

    @Value
    public String actors;

    @Value(jsonKey = "branding")
    public Branding[] branding = null;

    @Value(jsonKey = "background")
    public Background background;

    @Value(jsonKey = "watch_time")
    public int watch_time;

    @Value(jsonKey = "compilation")
    public Compilation compilation;

    /**
     * Kept as a raw string rather than as an EpisodeSortOrder constant.
     */
    @Value(jsonKey = "episode_sort_order")
    public String episodeSortOrder;

    @Value
    public boolean isInQueue;

    // season and episode stay -1 unless filled from JSON
    @Value(jsonKey = "season")
    public int season = -1;

    @Value(jsonKey = "has_upcoming_episodes")
    public boolean has_upcoming_episodes = false;

    @Value(jsonKey = "episode")
    public int episode = -1;

    @Value(jsonKey = "season_title")
    public String season_title;

    @Override
    public int getEpisode() {
        return episode;
    }

    @Override
    public String getSeasonTitle() {
        return season_title;
    }

    @Override
    public Compilation getCompilation() {
        return compilation;
    }

    @Override
    public int getSeason() {
        return season;
    }

    @Override
    public int getWatchTime() {
        return watch_time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        FilmSerialCardContent that = (FilmSerialCardContent) o;
        // The comparator maps equals to 0 for a match and -1 otherwise, so two cards that are
        // equal in the parent but differ in branding entries are unequal.
        return ArrayUtils.isEqual(branding, that.branding, (o1, o2) -> o1.equals(o2) ? 0 : -1);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Arrays.hashCode folds the branding elements in order and gives 0 for a null array.
        result = 31 * result + Arrays.hashCode(branding);
        return result;
    }
}
