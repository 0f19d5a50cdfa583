/*
 * Interface with no methods; implementing it adds no required behavior.
 */
package ru.valvonex.download.offlinecatalog;

public interface ContentInfoChecker {
}
