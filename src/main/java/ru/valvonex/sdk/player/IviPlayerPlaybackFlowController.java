/*
 * Adapts the base playback flow for the SDK player. It passes the base controller a profile id of
 * zero, an empty subscription provider, a no-op watch-history updater and no ad controller, and it
 * turns ads off. Each processed video descriptor rebuilds four shared fields: lookup maps and
 * SDK-facing arrays for the localizations and for the subtitles of the current localization. The
 * current-localization and quality getters and setters read those fields, so they reflect the last
 * descriptor processed. RPC contexts are built from the current user's session and the app
 * versions that IviSdk reports.
 */
package ru.valvonex.sdk.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.adv.RpcAdvContextFactory;
import ru.valvonex.auth.UserControllerImpl;
import ru.valvonex.mapi.light.RpcContextFactory;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Lang;
import ru.valvonex.models.content.LocalizationType;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.models.user.ICurrentUserProvider;
import ru.valvonex.models.user.User;
import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.flow.BasePlaybackFlowController;
import ru.valvonex.player.ima.ImaController;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.session.OnAdvErrorListener;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.sdk.player.tools.IviPlayerQualityConverter;
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl;
import ru.valvonex.models.billing.ISubscriptionProvider;
import ru.valvonex.tools.OkHttpHolder;
import ru.valvonex.tools.WatchHistoryUpdater;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;

class IviPlayerPlaybackFlowController extends BasePlaybackFlowController<VideoOutputData> {
	private Context mContext;

	/**
	 * Keyed by localization type id, with -1 for localizations that have no type. It stays null
	 * when no localization has any convertible quality, and setCurrentSdkQuality then fails.
	 */
	private Map<Integer, DescriptorLocalization> mLangCodeToLocalizationMap = null;
	private IviPlayerLocalization[] mSdkLocalizations = null;

	/**
	 * Keyed by subtitle type id and built only from the subtitles of the current localization. It
	 * is null when there are none.
	 */
	private Map<Integer, Subtitle> mLangCodeToSubtitleFileMap = null;
	private IviPlayerTimedText[] mSdkTimedTexts = null;

	/**
	 * The session argument is only asserted non-empty and is not kept. RPC contexts read the
	 * session from the current user instead.
	 */
	IviPlayerPlaybackFlowController(boolean usesNativeLibraryLoading, final String userSession, Context context, RemotePlayerAdapterProvider adapterProvider, RemoteDeviceController casting, int baseAppVersion, VideoCacheProvider videoCacheProvider) {
		super(
				usesNativeLibraryLoading,
				context,
				adapterProvider,
				casting,
				new ICurrentUserProvider() {
					@Override
					public long getActiveProfileId() {
						// The profile id is always 0 for the SDK player.
						return 0;
					}
				},
				new ISubscriptionProvider() {
				},
				baseAppVersion,
				videoCacheProvider,
				OkHttpHolder.sProvider,
				null,
				null,
				null,
				new WatchHistoryUpdater() {
					@Override
					public void updateWatchHistory(@NotNull ChangedData changedData) {

					}
				},
				null
		);

		mContext = context;
		// The check runs after super(...), because Java requires the super call first.
		Assert.assertFalse("user session must be not empty", TextUtils.isEmpty(userSession));
	}

	@Override
	protected IAdvDatabase.Factory getDatabaseFactory() {
		return new IviPlayerDatabaseFactory();
	}

	@Override
	protected RpcAdvContextFactory getRpcAdvContextFactory() {
		return new IviPlayerRpcAdvContextFactory();
	}

	@Override
	protected RpcContext createRpcContext(boolean isEmulator) {
		// The emulator flag is ignored.
		return createRpcContext();
	}

	private RpcContext createRpcContext() {
		final User user = UserControllerImpl.getInstance().getCurrentUser();
		Assert.assertNotNull("user must be notnull", user);
		final String userSession = user.getSession();

		// The version fields are refreshed on every context build, so they always match the
		// current IviSdk values.
		mBaseAppVersion = IviSdk.getAppVersion();
		mActualAppVersion = IviSdk.getActualAppVersion();

		Assert.assertFalse("user session must be not empty", TextUtils.isEmpty(userSession));

		// The content id is the video's id when a video is set, and otherwise mTrailerId.
		return RpcContextFactory.create(mBaseAppVersion, mCastAppVersion, mCastSubsiteId, user.id, userSession,
				mVideoForPlayer != null ? mVideoForPlayer.getId() : mTrailerId);
	}

	@Override
	protected void processVideoDescriptor(VideoDescriptor videoDescriptor) {
		super.processVideoDescriptor(videoDescriptor);
		// The SDK-side maps are rebuilt only after the base class has processed the descriptor.
		processVideoDescriptorLocal(videoDescriptor);
	}

	private void processVideoDescriptorLocal(VideoDescriptor videoDescriptor) {
		// A null descriptor clears all four derived fields, so the getters return null or false.
		if (videoDescriptor == null) {
			mLangCodeToLocalizationMap = null;
			mSdkLocalizations = null;
			mLangCodeToSubtitleFileMap = null;
			mSdkTimedTexts = null;
			return;
		}

		final DescriptorLocalization currentLocalization = videoDescriptor.getLocalizationById(mContentSettingsController.getCurrentLocalizationId());
		if (currentLocalization != null && !ArrayUtils.isEmpty(currentLocalization.subtitles)) {
			mLangCodeToSubtitleFileMap = new HashMap<>();
			mSdkTimedTexts = new IviPlayerTimedText[currentLocalization.subtitles.length];

			// Keyed by subtitle file id, whereas the subtitle map above is keyed by subtitle type
			// id.
			final SparseArray<IviPlayerTimedText> subtitleIdToTimedTextMap = new SparseArray<>(mSdkTimedTexts.length);

			for (int i = 0; i < mSdkTimedTexts.length; i++) {
				final LocalizationType localizationType = currentLocalization.subtitles[i].subtitleType;
				final Lang lang = localizationType.lang;

				// If two subtitles share a type id, the later one replaces the earlier in the map.
				// Both still get array slots.
				mLangCodeToSubtitleFileMap.put(localizationType.id, currentLocalization.subtitles[i]);
				mSdkTimedTexts[i] = new IviPlayerTimedText(
						localizationType.id,
						lang != null ? lang.name : localizationType.title,
						localizationType.title,
						localizationType.description
				);
				subtitleIdToTimedTextMap.put(currentLocalization.subtitles[i].id, mSdkTimedTexts[i]);
			}
		} else {
			mLangCodeToSubtitleFileMap = null;
			mSdkTimedTexts = null;
		}

		final Collection<IviPlayerLocalization> sdkLocalizationCollection = new ArrayList<>();

		// The map is reset here and created lazily below, so it stays null unless some
		// localization yields at least one SDK quality.
		mLangCodeToLocalizationMap = null;
		if (!ArrayUtils.isEmpty(videoDescriptor.localizations)) {
			for (DescriptorLocalization localization : videoDescriptor.localizations) {
				final List<IviPlayerQuality> sdkQualities = IviPlayerQualityConverter.fromQualities(localization.qualities);
				if (!CollectionUtils.isEmpty(sdkQualities)) {
					if (mLangCodeToLocalizationMap == null) {
						mLangCodeToLocalizationMap = new HashMap<>();
					}

					final LocalizationType type = localization.localizationType;
					if (type != null) {
						mLangCodeToLocalizationMap.put(type.id, localization);
						sdkLocalizationCollection.add(new IviPlayerLocalization(
								type.id,
								type.lang != null ? type.lang.name : null,
								type.lang != null ? type.lang.title : null,
								sdkQualities.toArray(new IviPlayerQuality[sdkQualities.size()]),
								null
						));
					} else {
						// All untyped localizations share key -1, so only the last one survives in
						// the map, while each is still listed. Its label comes from the title of
						// its first quality.
						mLangCodeToLocalizationMap.put(-1, localization);
						sdkLocalizationCollection.add(new IviPlayerLocalization(
								-1,
								null,
								localization.qualities[0].title,
								sdkQualities.toArray(new IviPlayerQuality[sdkQualities.size()]),
								null
						));
					}
				}
			}
		}

		if (!sdkLocalizationCollection.isEmpty()) {
			mSdkLocalizations = sdkLocalizationCollection.toArray(new IviPlayerLocalization[sdkLocalizationCollection.size()]);
		} else {
			mSdkLocalizations = null;
		}
	}

	/**
	 * Returns the localization whose Id matches the current localization id. If none matches, it
	 * returns the first entry, and it returns null when there are none. For example, with current
	 * id 5 and entries with ids 3 and 7, it returns the entry with id 3.
	 */
	IviPlayerLocalization getCurrentSdkLocalization() {
		if (!ArrayUtils.isEmpty(mSdkLocalizations)) {
			int currentLocalizationId = mContentSettingsController.getCurrentLocalizationId();

			for (IviPlayerLocalization sdkLocalization : mSdkLocalizations) {
				if (currentLocalizationId == sdkLocalization.Id) {
					return sdkLocalization;
				}
			}

			return mSdkLocalizations[0];
		}
		return null;
	}

	IviPlayerQuality getCurrentSdkQuality() {
		// When offline, the first quality of the current localization is reported. Otherwise the
		// quality comes from the quality-key suffix in content settings.
		if (isOffline()) {
			final IviPlayerLocalization localization = getCurrentSdkLocalization();
			if (localization != null && !ArrayUtils.isEmpty(localization.Qualities)) {
				return localization.Qualities[0];
			}
		}

		return IviPlayerQualityConverter.fromQualitySuffix(mContentSettingsController.getCurrentQualityKey());
	}

	/**
	 * Succeeds only when a file in the current localization's qualities has a format that maps to
	 * the requested quality. Qualities are scanned in array order, and the first match is applied.
	 * It returns false on a missing map, an unknown current localization, empty qualities or an
	 * unconvertible quality.
	 */
	boolean setCurrentSdkQuality(IviPlayerQuality newSdkQuality) {
		if (mLangCodeToLocalizationMap == null) {
			return false;
		}

		int currentLocalizationId = mContentSettingsController.getCurrentLocalizationId();
		final DescriptorLocalization currentLocalization = mLangCodeToLocalizationMap.get(currentLocalizationId);

		if (currentLocalization == null) {
			return false;
		}

		final Quality[] qualities = currentLocalization.qualities;
		if (ArrayUtils.isEmpty(qualities)) {
			return false;
		}

		final ContentQuality newQuality = IviPlayerQualityConverter.fromSdk(newSdkQuality);
		if (newQuality == null) {
			return false;
		}

		for (Quality quality : qualities) {
			if (quality == null) {
				continue;
			}
			for (ContentFile contentFile : quality.files) {
				if (contentFile == null) {
					continue;
				}
				// ContentQuality values are enum constants, so an identity comparison decides the
				// match.
				if (newQuality == ContentQuality.fromFormatName(contentFile.getContentFormatName())) {
					setQuality(quality);
					return true;
				}
			}
		}

		return false;
	}

	@Override
	protected ImaController createImaController(Context context) {
		// No IMA controller is created, and isNeedToShowAdvs is false, so ad playback stays
		// disabled.
		return null;
	}

	@Override
	protected boolean isNeedToShowAdvs() {
		return false;
	}

	/**
	 * The listener is accepted and discarded.
	 */
	public void setOnAdvErrorListener(OnAdvErrorListener onAdvErrorListener) {

	}

	/**
	 * Intentionally empty, so user updates from RPC contexts have no effect here.
	 */
	@Override
	protected void updateUser(final RpcContext rpcContext) {
	}

	private static class IviPlayerRpcAdvContextFactory implements RpcAdvContextFactory {
		@Override
		public RpcAdvContext create(RpcContext rpcContext, int type) {
			// The ad context is derived from the RPC context with an empty string and ignores the
			// type argument.
			return RpcContextFactory.create(rpcContext, "");
		}
	}

	private static class IviPlayerDatabaseFactory implements IAdvDatabase.Factory {
		@Override
		public IAdvDatabase create() {
			// Each call returns the shared SQLite storage instance.
			return DatabaseStorageSqliteImpl.getInstance();
		}
	}
}
