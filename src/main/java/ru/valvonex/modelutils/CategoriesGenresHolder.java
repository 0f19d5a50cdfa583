/*
 * Builds parallel arrays of genre titles and ids for one category, read from the static id-keyed
 * CATEGORIES cache. Genres pass a catalogue filter first. They are then ranked by priority and cut
 * to 21, and that slice is optionally re-sorted by title. The two returned arrays are
 * index-aligned, so titles[i] belongs to ids[i].
 */
package ru.valvonex.modelutils;

import android.util.LongSparseArray;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.valvonex.models.content.Category;
import ru.valvonex.models.content.Genre;
import ru.valvonex.utils.ArrayUtils;

@Deprecated
public class CategoriesGenresHolder {

    private final static LongSparseArray<Category> CATEGORIES = new LongSparseArray<>();
    private final static LongSparseArray<Genre> GENRES = new LongSparseArray<>();
    private final static LongSparseArray<Genre> META_GENRES = new LongSparseArray<>();

    @Deprecated
    public static Pair<String[], int[]> getGenresInfo(int category) {
        return getGenresInfo(category, true);
    }

    @Deprecated
    public static Pair<String[], int[]> getGenresInfo(int category, boolean sortByTitle) {
        final List<String> genreTitles = new ArrayList<>();
        final List<Integer> genreIds = new ArrayList<>();

        // An unknown id returns null, and so does a category with no genres; both cases skip to
        // the end and return two empty arrays.
        Category cat = CATEGORIES.get(category);

        if (cat != null && !ArrayUtils.isEmpty(cat.genres)) {
            final List<Genre> genres = new ArrayList<>();

            for (Genre genre : cat.genres) {
                if (isGenreInCatalog(genre)) {
                    genres.add(genre);
                }
            }

            Collections.sort(genres, Genre.PRIORITY_COMPARATOR);
            // subList is a view, so sorting it by title reorders just the kept slice. For example,
            // 30 eligible genres become the 21 highest by PRIORITY_COMPARATOR, and 8 genres stay
            // 8.
            final List<Genre> sublistOfGenres = genres.subList(0, Math.min(genres.size(), 21));
            if (sortByTitle) {
                Collections.sort(sublistOfGenres, Genre.TITLE_COMPARATOR);
            }
            for (Genre genre : sublistOfGenres) {
                genreTitles.add(genre.title);
                genreIds.add(genre.id);
            }
        }
        // Titles and ids were appended together, so both arrays have the same length and order.
        String[] titles = genreTitles.toArray(new String[genreTitles.size()]);
        int[] ids = ArrayUtils.toPrimitive(genreIds);
        return new Pair<>(titles, ids);
    }

    private static boolean isGenreInCatalog(Genre genre) {
        // Both thresholds are inclusive: priority 100 with 10 catalogue items qualifies, while
        // priority 99 or 9 items does not. Null entries are skipped.
        return genre != null && genre.priority >= 100 && genre.catalogue_count >= 10;
    }

}
