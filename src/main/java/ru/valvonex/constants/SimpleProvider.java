/*
 * Generic interface with no methods, used as the type of GeneralConstants.sCodeVersion.
 */
package ru.valvonex.constants;

public interface SimpleProvider<T> {
}
