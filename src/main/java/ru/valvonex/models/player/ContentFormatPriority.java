/*
 * Types a collection of ContentFormat subclasses that also supplies a Comparator for
 * ContentFormatBased values.
 */
package ru.valvonex.models.player;

import java.util.Collection;
import java.util.Comparator;

import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;

public interface ContentFormatPriority<F extends ContentFormat> extends Collection<Class<F>> {

    Comparator<ContentFormatBased> getComparator();
}
