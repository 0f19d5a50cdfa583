/*
 * Playback descriptor that adds tracking, watermark, cookie-sync and watch-id data to Video. Its
 * static factories build descriptors from local media files or from an OfflineFile, each with a
 * single localization. Subtitle files are turned into Subtitle entries by a shared helper.
 * getLocalizationById picks the localization to play, and getLangForUrl takes a language short
 * name from it, with an empty string when there is none. isPurchased always returns true.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.pele.Pele;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.Tracer;

public class VideoDescriptor extends Video {
    @Value(jsonKey = "pixelaudit")
    public PixelAudit[] pixelAudits;
    @Value(jsonKey = "watermark")
    public Watermark[] watermark;
    @Value(jsonKey = "cookie_sync_urls")
    public CookieSyncUrl[] cookieSyncUrls;
    @Value(jsonKey = "skip_splash_screen")
    public boolean skipSplashScreen;

    @Value(jsonKey = "pele")
    public Pele pele;

    @Value(jsonKey = "watchid")
    public String watchid;

    // falls back to the first localization if none matches currLoc; null if there are no localizations
    public DescriptorLocalization getLocalizationById(final int currLoc) {
        if (ArrayUtils.notEmpty(localizations)) {
            // Matches on localizationType.id and skips candidates whose localizationType is null.
            final DescriptorLocalization localization = ArrayUtils.find(localizations, candidate -> null != candidate.localizationType && candidate.localizationType.id == currLoc);
            // With localization types 5 and 7, a request for 7 gives the second entry and a
            // request for 9 gives the first.
            return localization != null ? localization : localizations[0];
        } else {
            // An empty or null localizations array is reported through Assert.fail, and the method
            // then returns null.
            Assert.fail("Localizations are null or empty in descriptor!");
            return null;
        }
    }

    /**
     * Returns null when mediaFiles is null or empty. Otherwise each media file becomes its own
     * available Quality holding that single file, so three files give three qualities.
     */
    public static VideoDescriptor createForFiles(MediaFile[] mediaFiles, SubtitlesFile[] compilationsSubtitlesFile) {
        VideoDescriptor videoDescriptor = null;
        if (ArrayUtils.notEmpty(mediaFiles)) {
            videoDescriptor = new VideoDescriptor();
            DescriptorLocalization oneLocalization = new DescriptorLocalization();
            final LocalizationType ruType = new LocalizationType();
            // Only the id is set and no lang is attached, so getLangForUrl returns an empty string
            // for this localization.
            ruType.id = -1;
            oneLocalization.localizationType = ruType;
            oneLocalization.qualities = new Quality[mediaFiles.length];
            for (int i = 0; i < mediaFiles.length; i++) {
                final Quality quality = new Quality();
                quality.available = true;
                quality.files = new MediaFile[1];
                quality.files[0] = mediaFiles[i];
                oneLocalization.qualities[i] = quality;
            }
            oneLocalization.subtitles = getConvertedSubtitles(compilationsSubtitlesFile);
            videoDescriptor.localizations = ArrayUtils.arrayOf(oneLocalization, 1);
        }
        return videoDescriptor;
    }

    public static VideoDescriptor createForOfflineFile(OfflineFile offlineFile) {
        VideoDescriptor videoDescriptor;
        // An existing descriptor is returned as the same object, and the steps below are skipped;
        // offlineFile itself must be non-null, since it is read at once.
        if (offlineFile.videoDescriptor != null) {
            videoDescriptor = offlineFile.videoDescriptor;
            Tracer.logCallStack("downl  reusing existing descriptor", videoDescriptor);
        } else {
            Assert.assertNotNull("offlineFile.files must be not null", offlineFile.files);
            Tracer.logCallStack("downl empty descriptor");
            if (offlineFile.files != null) {
                for (final MediaFile mediaFile : offlineFile.files) {
                    // Flags every offline media file as local before it goes into the quality.
                    mediaFile.isLocal = true;
                }
            }
            videoDescriptor = new VideoDescriptor();
            DescriptorLocalization oneLocalization = new DescriptorLocalization();
            final Lang lang = new Lang();
            // The language name and title come from the offline file's short and full language
            // strings.
            lang.id = -1;
            lang.name = offlineFile.langShort;
            lang.title = offlineFile.lang;
            final LocalizationType localizationType = new LocalizationType();
            localizationType.id = -1;
            localizationType.lang = lang;
            oneLocalization.localizationType = localizationType;
            final Quality quality = new Quality();
            quality.available = true;
            if (!ArrayUtils.isEmpty(offlineFile.files)) {
                // The size is read from the first file only; with no files, sizeInBytes keeps its
                // default.
                quality.sizeInBytes = offlineFile.files[0].size_in_bytes;
            }
            // Unlike createForFiles, all offline files go into one quality.
            quality.files = offlineFile.files;
            oneLocalization.subtitles = getConvertedSubtitles(offlineFile.subtitles);
            oneLocalization.qualities = ArrayUtils.arrayOf(quality, 1);
            oneLocalization.storyboard = offlineFile.storyboard;
            oneLocalization.duration = offlineFile.duration;
            videoDescriptor.localizations = ArrayUtils.arrayOf(oneLocalization, 1);
            // Properties, splash-screen flag and synopsis are carried over from the offline file.
            videoDescriptor.properties = offlineFile.properties;
            videoDescriptor.skipSplashScreen = offlineFile.skipSplashScreen;
            videoDescriptor.synopsis = offlineFile.synopsis;
        }
        return videoDescriptor;
    }

    public static String getLangForUrl(final DescriptorLocalization localization) {
        String lang = "";
        // Each link in the chain is null-checked, so a missing localization, type, lang or name
        // gives "".
        if (localization != null && localization.localizationType != null && localization.localizationType.lang != null && localization.localizationType.lang.name != null) {
            lang = localization.localizationType.lang.name;
        }
        return lang;
    }

    /**
     * Returns null for null or empty input. Otherwise each file becomes an available Subtitle
     * whose new LocalizationType reuses the file id and takes its language title, short name and
     * description from the file.
     */
    private static Subtitle[] getConvertedSubtitles(SubtitlesFile[] compilationsSubtitlesFile) {
        Subtitle[] res = null;
        if (!ArrayUtils.isEmpty(compilationsSubtitlesFile)) {
            res = new Subtitle[compilationsSubtitlesFile.length];
            for (int i = 0; i < res.length; i++) {
                final Subtitle subtitle = new Subtitle();
                final SubtitlesFile subtitlesFile = compilationsSubtitlesFile[i];
                subtitle.url = subtitlesFile.url;
                subtitle.localPath = subtitlesFile.localPath;
                subtitle.id = subtitlesFile.id;
                final LocalizationType localizationType = new LocalizationType();
                subtitle.subtitleType = localizationType;
                localizationType.id = subtitlesFile.id;
                localizationType.lang = new Lang();
                localizationType.title = subtitlesFile.lang;
                localizationType.lang.title = subtitlesFile.lang;
                localizationType.lang.name = subtitlesFile.lang_short_name;
                localizationType.description = subtitlesFile.description;
                subtitle.available = true;
                res[i] = subtitle;
            }
        }
        return res;
    }

    @Override
    public boolean isPurchased() {
        // Always true, overriding Video's check of the super and purchased flags.
        return true;
    }
}
