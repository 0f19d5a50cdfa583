package ru.valvonex.models.player;

import java.util.ArrayList;
import java.util.Comparator;

import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;

/**
 * Format classes in order of preference; the comparator puts items whose format class comes
 * earlier first, and items of a class not in the list last.
 */
public class BaseContentFormatPriority<F extends ContentFormat> extends ArrayList<Class<F>>
        implements ContentFormatPriority<F> {

    private int rank(ContentFormatBased item) {
        final ContentFormat format = item == null ? null : item.getContentFormat();
        final int index = format == null ? -1 : indexOf(format.getClass());
        return index < 0 ? Integer.MAX_VALUE : index;
    }

    @Override
    public Comparator<ContentFormatBased> getComparator() {
        return (first, second) -> Integer.compare(rank(first), rank(second));
    }
}
