/*
 * Final implementation of SimpleProvider that adds no members of its own.
 */
package ru.valvonex.constants;

public final class CodeVersionProvider implements SimpleProvider<String> {}
