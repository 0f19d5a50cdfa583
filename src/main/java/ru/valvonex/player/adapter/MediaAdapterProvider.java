/*
 * Supplies the factory that builds media adapters, together with a MediaFilter derived from such a
 * factory.
 */
package ru.valvonex.player.adapter;

import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.factory.MediaAdapterFactory;
import ru.valvonex.player.adapter.factory.MediaFilter;
import ru.valvonex.player.cast.RemoteDeviceController;

public interface MediaAdapterProvider {

    /**
     * The factory is built from player settings, remote playback collaborators and A/B test state.
     * getMediaFilter then takes a factory and a ContentFormatBased class to skip.
     */
    MediaAdapterFactory getFactory(PlayerSettings playerSettings,
                                   RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                   RemoteDeviceController remoteDeviceController,
                                   AbTestsManager abTestsManager);

    <T extends ContentFormatBased> MediaFilter getMediaFilter(MediaAdapterFactory factory,
                                                              Class<T> skippedType);
}
