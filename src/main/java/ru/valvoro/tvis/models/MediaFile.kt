/*
 * Declares an internal class with no state or behaviour.
 */
package ru.valvoro.tvis.models

internal class MediaFile
