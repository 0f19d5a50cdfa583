package ru.valvonex.download.offlinecatalog;

import java.util.Collection;

import ru.valvonex.models.OfflineFile;

/**
 * Renews the DRM licenses of downloaded files, on the calling thread; each file whose license was
 * renewed is handed to the listener to be stored.
 */
public interface DrmLicenseUpdater {

    public static interface Listener {
        public void onUpdated(OfflineFile file);
    }

    public void updateSync(Collection<OfflineFile> files, Listener listener);
}
