/*
 * Meta-genre value with id, title, an array of background images each tagged with a content
 * format, icons, and its genres listed as plain int ids.
 */
package ru.valvonex.models.metagenre;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.content.GenreIcons;
import ru.valvonex.processor.Value;

public class MetaGenre extends BaseValue {
    @Value
    public int id;
    @Value
    public String title;
    @Value
    public MetaGenreImage[] background;
    @Value
    public GenreIcons icons;
    @Value
    public int[] genre_list;
}
