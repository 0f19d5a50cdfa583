package ru.valvonex.sdk.player;

import android.app.Activity;
import android.widget.FrameLayout;

import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.cast.RemoteDeviceController;

public final class IviPlayerFactory {

    /**
     * Passes quality -1, which the full overload forwards unchanged.
     */
    private static IviPlayer getPlayer(final Activity activity,
                                       final FrameLayout iviTestPlayerActivityContainer,
                                       final Integer startFrom, final IviPlayerListener iviPlayerListener,
                                       final RemotePlayerAdapterProvider adapterProvider,
                                       final RemoteDeviceController remoteDeviceController,
                                       final boolean inPlayer) {
        return getPlayer(activity, iviTestPlayerActivityContainer, startFrom, iviPlayerListener,
                adapterProvider, remoteDeviceController, -1, inPlayer);
    }

    /**
     * Player creation with all parameters.
     * @param activity this is a {@link Activity} context
     * @param iviTestPlayerActivityContainer a places where the player will be used
     * @param startFrom a start position
     * @param iviPlayerListener this is a callback listener
     * @param adapterProvider this is a {@link RemotePlayerAdapterProvider} instance
     * @param remoteDeviceController this is a {@link RemoteDeviceController} instance
     * @param quality quality value
     * @param inPlayer use texture if true, surface if false
     * @return {@link IviPlayer} instance.
     */
    private static IviPlayer getPlayer(final Activity activity, final FrameLayout iviTestPlayerActivityContainer,
                                       final Integer startFrom, final IviPlayerListener iviPlayerListener,
                                       final RemotePlayerAdapterProvider adapterProvider,
                                       final RemoteDeviceController remoteDeviceController,
                                       final int quality,
                                       final boolean inPlayer) {
        // Checked before either build path, so both player kinds reject a null container the same
        // way.
        if (iviTestPlayerActivityContainer == null) {
            throw new IllegalArgumentException("playerContainer must not be null!");
        }

        final IviPlayer result;
        // The inPlayer flag only selects the view kind; every other argument is passed through as
        // is.
        if (inPlayer) {
            result = buildTextureViewPlayer(activity, iviTestPlayerActivityContainer, startFrom,
                    iviPlayerListener, adapterProvider, remoteDeviceController, quality);
        } else {
            result = buildSurfaceViewPlayer(activity, iviTestPlayerActivityContainer, startFrom,
                    iviPlayerListener, adapterProvider, remoteDeviceController, quality);
        }

        return result;
    }

    /**
     * Simple player creation.
     * @param activity this is a {@link Activity} context
     * @param iviTestPlayerActivityContainer a places where the player will be used
     * @param iviPlayerListener this is callback listener
     * @param inPlayer use texture if true, surface if false
     * @return {@link IviPlayer} instance.
     */
    public static IviPlayer getPlayer(final Activity activity, final FrameLayout iviTestPlayerActivityContainer,
                                      final IviPlayerListener iviPlayerListener,
                                      final boolean inPlayer) {
        // Starts with no start position, adapter provider or remote controller, and quality -1.
        return getPlayer(activity, iviTestPlayerActivityContainer, null, iviPlayerListener,
                null, null, inPlayer);
    }
    /**
     * Build SurfaceView based player
     * @param activity this is a {@link Activity} context
     * @param iviTestPlayerActivityContainer a places where the player will be used
     * @param startFrom a start position
     * @param iviPlayerListener this is a callback listener
     * @param adapterProvider this is a {@link RemotePlayerAdapterProvider} instance
     * @param remoteDeviceController this is a {@link RemoteDeviceController} instance
     * @param quality quality value
     * @return {@link IviPlayer} instance.
     */
    private static IviPlayer buildSurfaceViewPlayer(final Activity activity,
                                                    final FrameLayout iviTestPlayerActivityContainer,
                                                    final Integer startFrom, final IviPlayerListener iviPlayerListener,
                                                    final RemotePlayerAdapterProvider adapterProvider,
                                                    final RemoteDeviceController remoteDeviceController,
                                                    final int quality) {
        // The false flag selects SurfaceView rendering.
        return new IviPlayerImpl(activity, iviTestPlayerActivityContainer, startFrom, false,
                iviPlayerListener, adapterProvider, remoteDeviceController, quality);
    }

    /**
     * Build TextureView based player
     * @param activity this is a {@link Activity} context
     * @param iviTestPlayerActivityContainer a places where the player will be used
     * @param startFrom a start position
     * @param iviPlayerListener this is a callback listener
     * @param adapterProvider this is a {@link RemotePlayerAdapterProvider} instance
     * @param remoteDeviceController this is a {@link RemoteDeviceController} instance
     * @param quality quality value
     * @return {@link IviPlayer} instance.
     */
    private static IviPlayer buildTextureViewPlayer(final Activity activity,
                                                    final FrameLayout iviTestPlayerActivityContainer,
                                                    final Integer startFrom, final IviPlayerListener iviPlayerListener,
                                                    final RemotePlayerAdapterProvider adapterProvider,
                                                    final RemoteDeviceController remoteDeviceController,
                                                    final int quality) {
        // The true flag selects TextureView rendering.
        return new IviPlayerImpl(activity, iviTestPlayerActivityContainer, startFrom, true,
                iviPlayerListener, adapterProvider, remoteDeviceController, quality);
    }
}
