/*
 * Static rules for whether an offline file may be played and whether its local copy is usable,
 * plus an ordering by creation time.
 */
package ru.valvonex.download.utils;

import java.util.Comparator;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.utils.Assert;

public class OfflineUtils {
    /**
     * Sorts in ascending order, so older files come first.
     */
    public final static Comparator<OfflineFile> TIMESTAMP_COMPARATOR = (o1, o2) -> Long.compare(o1.timestampCreation, o2.timestampCreation);

    public static boolean isAvailable(OfflineFile offlineFile, boolean isProfileAllowsOffline, long masterProfileId, boolean onSdCardAllowed, boolean ignoreSubscriptions) {
        // This developer option bypasses every check, even for a null file.
        if (GeneralConstants.DevelopOptions.sSkipExpireCheckForDownloads) {
            return true;
        }

        if (offlineFile == null) {
            return false;
        }

        boolean available;
        // A file with no episodes also needs an allowed profile and, when downloaded, a valid
        // local copy. With episodes, only the expiry rule applies. An expired file passes only if
        // it has an ad- or subscription-based offer and ignoreSubscriptions is set.
        if (offlineFile.Episodes.isEmpty()) {
            available = (!offlineFile.isExpired || ((offlineFile.hasAvod() || offlineFile.hasSvod()) && ignoreSubscriptions))
                    && isAvailableForUser(offlineFile, isProfileAllowsOffline, masterProfileId)
                    && !(offlineFile.isDownloaded && !isLocalFileValid(offlineFile, onSdCardAllowed));
        } else {
            available = !offlineFile.isExpired || ((offlineFile.hasAvod() || offlineFile.hasSvod()) && ignoreSubscriptions);
        }

        return available;
    }

    /**
     * Asserts that the file has an owner, then returns isProfileAllowsOffline unchanged.
     */
    public static boolean isAvailableForUser(OfflineFile file, boolean isProfileAllowsOffline, long masterProfileId) {
        assertHasUser(file);
        return isProfileAllowsOffline;
    }

    public static void assertHasUser(OfflineFile value) {
        // A file counts as owned when its userId is positive or its isVerimatrixUser flag is set.
        Assert.assertTrue("file userId is absent", (value.userId > 0L || value.isVerimatrixUser));
    }

    /**
     * A file on the SD card is invalid when SD storage is not allowed, even if its selected
     * localization file is local and has a url.
     */
    public static boolean isLocalFileValid(OfflineFile offlineFile, boolean onSdCardAllowed) {
        return (offlineFile != null)
                && (offlineFile.getSelectedLocalizationFile() != null)
                && offlineFile.getSelectedLocalizationFile().isLocal
                && (offlineFile.getSelectedLocalizationFile().url != null)
                && !(offlineFile.isOnSdCard && !onSdCardAllowed);
    }
}
