/*
 * Empty marker interface that declares no methods and has no shown implementations.
 */
package ru.valvonex.appcore.entity;

public interface ServerTimeProvider {
}
