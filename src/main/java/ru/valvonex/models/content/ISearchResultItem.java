/*
 * A marker interface that declares no methods; implementing it only tags a type.
 */
package ru.valvonex.models.content;

public interface ISearchResultItem {
}
