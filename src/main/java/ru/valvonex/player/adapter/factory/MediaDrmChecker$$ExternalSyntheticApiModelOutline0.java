/*
 * Declares an empty final class with no members or code.
 */
package ru.valvonex.player.adapter.factory;

public final /* synthetic */ class MediaDrmChecker$$ExternalSyntheticApiModelOutline0 {
}
