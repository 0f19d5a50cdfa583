package ru.valvonex.sdk.player;

import android.content.Context;

import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDeviceController;

/**
 * The SDK player's flow controller with ad blocks shown.
 */
class AdvIviPlaybackFlowController extends IviPlayerPlaybackFlowController {

    AdvIviPlaybackFlowController(boolean usesNativeLibraryLoading, final String userSession, Context context,
                                 RemotePlayerAdapterProvider adapterProvider, RemoteDeviceController casting,
                                 int baseAppVersion, VideoCacheProvider videoCacheProvider) {
        super(usesNativeLibraryLoading, userSession, context, adapterProvider, casting, baseAppVersion, videoCacheProvider);
    }

    @Override
    protected boolean isNeedToShowAdvs() {
        return true;
    }
}
