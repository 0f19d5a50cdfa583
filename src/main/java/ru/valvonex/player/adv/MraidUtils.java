/*
 * Decides whether MRAID is wanted: only when the static support flag holds, no remote device is
 * connected, and the version parameters enable MRAID.
 */
package ru.valvonex.player.adv;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.player.cast.RemoteDeviceController;

public class MraidUtils {

    /**
     * Starts true, and nothing in this class changes it.
     */
    private static boolean sIsMraidSupported = true;

    public static boolean needMraid(VersionInfo versionInfo, final RemoteDeviceController remoteDeviceController) {
        return !isMraidDisabled(versionInfo, remoteDeviceController);
    }

    private static boolean isMraidDisabled(VersionInfo versionInfo, final RemoteDeviceController remoteDeviceController) {
        // A null versionInfo counts as disabled, while a null controller only means no remote
        // device is connected.
        return !sIsMraidSupported || (remoteDeviceController  != null && remoteDeviceController.hasConnectedDevice())
                || (versionInfo == null || !versionInfo.parameters.enable_mraid);
    }
}
