/*
 * Downloads ad video files into an adpod_cache directory under the app cache and maps each URL to
 * its local file. preload starts a background download per URL, writes to a .part file, renames it
 * once the transfer is complete, and only then records it in cachedFiles, which getCachedPath
 * reads. syncWithConfig reconciles the map and the directory with the current config URLs,
 * deleting stale files and re-adopting files already on disk. Durations are kept per URL
 * alongside, and cleanup clears all three maps.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adpods;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AdVideoPreloader {

    /**
     * Holds only fully renamed files, so a path returned from here never points at a partial
     * download.
     */
    private final ConcurrentHashMap<String, File> cachedFiles  = new ConcurrentHashMap<>();
    /**
     * Marks URLs that have a download in flight; each return and caught exception in the download
     * thread removes the entry, so a later preload can retry.
     */
    private final ConcurrentHashMap<String, Boolean>      downloading = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Long>         knownDurations = new ConcurrentHashMap<>();

    private final File cacheDir;
    private final OkHttpClient okHttpClient;

    public AdVideoPreloader(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "adpod_cache");
        this.okHttpClient = NskConfiguration.getSharedOkHttpClient();
    }

    /**
     * The name depends only on the URL's hash, so the same URL always maps to the same file, which
     * lets syncWithConfig re-adopt it from disk; for example, a hash of -42 gives adpod_42.mp4.
     */
    private String fileNameForUrl(String url) {
        return "adpod_" + Math.abs(url.hashCode()) + ".mp4";
    }

    /**
     * Deletes only files recorded in cachedFiles; other files in the directory stay until
     * syncWithConfig removes them.
     */
    public void cleanup() {
        NLog.printAdsLog("AdVideoPreloader: cleanup, files=" + cachedFiles.size());
        for (File file : cachedFiles.values()) {
            if (file.exists() && !file.delete()) {
                NLog.printAdsLog("AdVideoPreloader: failed to delete " + file.getAbsolutePath());
            }
        }
        cachedFiles.clear();
        downloading.clear();
        knownDurations.clear();
    }

    public String getCachedPath(String url) {
        File file = cachedFiles.get(url);
        if (file != null && file.exists()) return file.getAbsolutePath();
        return null;
    }
    /**
     * Returns -1 when no duration is stored; setKnownDuration never stores zero or negative
     * values, so -1 cannot be a real entry.
     */
    public long getKnownDuration(String url) {
        Long d = knownDurations.get(url);
        return d != null ? d : -1;
    }

    public void preload(String videoUrl) {
        // Null or empty URLs, URLs already cached and URLs already downloading are ignored, so a
        // repeat call for a known URL does nothing.
        if (videoUrl == null || videoUrl.isEmpty()) return;
        if (cachedFiles.containsKey(videoUrl)) {
            NLog.printAdsLog("AdVideoPreloader: already cached " + videoUrl);
            return;
        }
        if (downloading.containsKey(videoUrl)) {
            NLog.printAdsLog("AdVideoPreloader: already downloading " + videoUrl);
            return;
        }

        downloading.put(videoUrl, true);
        NLog.printAdsLog("AdVideoPreloader: starting download " + videoUrl);

        // execute() blocks, so the request and the file write run on a new thread for each
        // download.
        new Thread(() -> {
            try {
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }

                File cacheFile = new File(cacheDir, fileNameForUrl(videoUrl));
                // Writing to a .part file and renaming it afterwards keeps an incomplete download
                // from carrying the final name that syncWithConfig restores from.
                File partFile = new File(cacheDir, fileNameForUrl(videoUrl) + ".part");

                Request request = new Request.Builder().url(videoUrl).build();
                Response response = okHttpClient.newCall(request).execute();
                ResponseBody body = response.body();

                // A failed status closes the response and clears the flag without touching
                // cachedFiles.
                if (!response.isSuccessful()) {
                    NLog.printAdsLog("AdVideoPreloader: HTTP " + response.code() + " for " + videoUrl);
                    response.close();
                    downloading.remove(videoUrl);
                    return;
                }

                if (body == null) {
                    NLog.printAdsLog("AdVideoPreloader: empty response for " + videoUrl);
                    downloading.remove(videoUrl);
                    return;
                }

                try (InputStream in = body.byteStream();
                     FileOutputStream out = new FileOutputStream(partFile)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }

                // If the rename fails, the .part file stays on disk until a later syncWithConfig
                // deletes it as an orphan.
                if (!partFile.renameTo(cacheFile)) {
                    NLog.printAdsLog("AdVideoPreloader: failed to finalize " + videoUrl);
                    downloading.remove(videoUrl);
                    return;
                }

                // The URL is recorded only after the rename, so getCachedPath sees complete files
                // only.
                cachedFiles.put(videoUrl, cacheFile);
                downloading.remove(videoUrl);
                NLog.printAdsLog("AdVideoPreloader: cached " + videoUrl
                        + " → " + cacheFile.getAbsolutePath()
                        + " (" + cacheFile.length() / 1024 + " KB)");

            } catch (Exception e) {
                downloading.remove(videoUrl);
                NLog.printAdsLog("AdVideoPreloader: download failed for " + videoUrl
                        + ": " + e.getMessage());
            }
        }, "AdVideoPreloader").start();
    }

    public void setKnownDuration(String videoUrl, long durationMs) {
        if (videoUrl == null || durationMs <= 0) return;
        knownDurations.put(videoUrl, durationMs);
    }

    public void syncWithConfig(Set<String> liveConfigUrls) {
        // A null set is treated as empty, which drops every cached entry and known duration and
        // deletes every file in the directory.
        Set<String> activeUrls = liveConfigUrls != null ? liveConfigUrls : new HashSet<>();

        // Удалить кэш которого нет в конфиге
        Iterator<Map.Entry<String, File>> it = cachedFiles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, File> entry = it.next();
            if (!activeUrls.contains(entry.getKey())) {
                File f = entry.getValue();
                if (f.exists() && f.delete()) {
                    NLog.printAdsLog("AdVideoPreloader: syncWithConfig deleted " + f.getName());
                }
                // The map entry is removed even if the file could not be deleted; the orphan pass
                // below then tries to delete it again.
                it.remove();
            }
        }

        // Очистить orphaned файлы на диске
        Set<String> activeFileNames = new HashSet<>();
        // Only the final .mp4 names of active URLs are kept, so .part files and the files of
        // dropped URLs are deleted.
        for (String url : activeUrls) {
            activeFileNames.add(fileNameForUrl(url));
        }
        if (cacheDir.exists()) {
            File[] onDisk = cacheDir.listFiles();
            if (onDisk != null) {
                for (File f : onDisk) {
                    if (!activeFileNames.contains(f.getName())) {
                        if (f.delete()) {
                            NLog.printAdsLog("AdVideoPreloader: syncWithConfig deleted orphan " + f.getName());
                        }
                    }
                }
            }
        }

        // Восстановить cachedFiles для URL которые есть на диске
        for (String url : activeUrls) {
            if (!cachedFiles.containsKey(url)) {
                File f = new File(cacheDir, fileNameForUrl(url));
                // Zero-length files are skipped; a re-adopted file lets getCachedPath answer
                // without downloading the video again.
                if (f.exists() && f.length() > 0) {
                    cachedFiles.put(url, f);
                    NLog.printAdsLog("AdVideoPreloader: syncWithConfig restored from disk " + f.getName());
                }
            }
        }

        // Чистим knownDurations от неактуальных URL
        knownDurations.keySet().retainAll(activeUrls);

        NLog.printAdsLog("AdVideoPreloader: syncWithConfig complete, cached=" + cachedFiles.size());
    }
}
