/*
 * Immutable bundle of app version, version info, content, localizations and Android Resources,
 * fixed in the constructor. ContentSettingsListener.onContentSettings receives it together with a
 * ContentSettingsController.
 */
package ru.valvonex.player.model;

import android.content.res.Resources;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.IContent;

public class HolderSettingsProvider {
    private final int mAppVersion;
    private final VersionInfo mVersionInfo;
    private final IContent mContent;
    private final DescriptorLocalization[] mLocalizations;
    private final Resources mResources;

    public HolderSettingsProvider(
            final int appVersion,
            final VersionInfo versionInfo,
            final IContent content,
            final DescriptorLocalization[] localizations,
            final Resources resources) {
        mAppVersion = appVersion;
        mVersionInfo = versionInfo;
        mContent = content;
        // The caller's array reference is stored directly, so later changes to that array show
        // here.
        mLocalizations = localizations;
        mResources = resources;
    }
}
