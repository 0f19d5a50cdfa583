/*
 * Lets a type hand out its ContentFormat; ContentFormat implements it by returning itself.
 */
package ru.valvonex.models.format;

public interface ContentFormatBased {

    public ContentFormat getContentFormat();
}
