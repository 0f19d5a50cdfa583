/*
 * Supplies a lookup table that pairs each listed model class with an ObjectMap instance for that
 * class. The values are typed as ObjectMap<out BaseValue>, so object maps over different value
 * types can share one Map. The singleton's only entry point is invoke, which it gets by
 * implementing the function type () -> Map. The object can therefore be passed wherever such a
 * supplier is expected, or called directly as AllObjectMapsBuilder(). It holds no fields, so all
 * state lives in the map each call returns. Callers find the ObjectMap for a model by that model's
 * Class, and a class with no entry here gives null from get.
 */
package ru.valvonex.processor

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.models.ActionParams
import ru.valvonex.models.AdditionalData
import ru.valvonex.models.AutoCompleteResults
import ru.valvonex.models.BankCatalog
import ru.valvonex.models.BankInfo
import ru.valvonex.models.BaseSuccessResult
import ru.valvonex.models.BindContactBeginRequestResult
import ru.valvonex.models.BooleanArray
import ru.valvonex.models.ContentCardTitleImage
import ru.valvonex.models.ContentMatch
import ru.valvonex.models.ContentQualityArray
import ru.valvonex.models.ContentRatingCriterionData
import ru.valvonex.models.ContentRatingData
import ru.valvonex.models.ContentStatisticsBlock
import ru.valvonex.models.ContentUserPreference
import ru.valvonex.models.Control
import ru.valvonex.models.Controls
import ru.valvonex.models.CountryResult
import ru.valvonex.models.DeviceSettings
import ru.valvonex.models.DownloadInputData
import ru.valvonex.models.ExoPlayerSettings
import ru.valvonex.models.FlowConfig
import ru.valvonex.models.GRecaptcha
import ru.valvonex.models.GrootParams
import ru.valvonex.models.IntArray
import ru.valvonex.models.ItemId
import ru.valvonex.models.LightAutoComplete
import ru.valvonex.models.NotificationData
import ru.valvonex.models.OfflineFile
import ru.valvonex.models.Page
import ru.valvonex.models.PageTab
import ru.valvonex.models.PartnerData
import ru.valvonex.models.PasswordRules
import ru.valvonex.models.PaymentSystemType
import ru.valvonex.models.PlatformData
import ru.valvonex.models.PreviousData
import ru.valvonex.models.Property
import ru.valvonex.models.RedirectUrl
import ru.valvonex.models.RocketParent
import ru.valvonex.models.ScreenDensityUrls
import ru.valvonex.models.ScreenOrientationUrls
import ru.valvonex.models.ScreenSizeUrls
import ru.valvonex.models.SearchPreset
import ru.valvonex.models.Segment
import ru.valvonex.models.SimpleIcon
import ru.valvonex.models.SimpleImagePath
import ru.valvonex.models.SimpleImageUrl
import ru.valvonex.models.SortModel
import ru.valvonex.models.Stream
import ru.valvonex.models.StringArray
import ru.valvonex.models.SuperVpkData
import ru.valvonex.models.SuperVpkOverlay
import ru.valvonex.models.TemplateBridgeData
import ru.valvonex.models.TemplateErrorData
import ru.valvonex.models.TemplatePayButtonData
import ru.valvonex.models.TemplatePostMessage
import ru.valvonex.models.VersionContext
import ru.valvonex.models.VersionInfo
import ru.valvonex.models.VersionInfoParameters
import ru.valvonex.models.VideoStatisticData
import ru.valvonex.models.ViewProperties
import ru.valvonex.models.WatchHistory
import ru.valvonex.models.WatchHistoryOffline
import ru.valvonex.models.WebViewControl
import ru.valvonex.models.WebViewPostMessage
import ru.valvonex.models.WhoAmI
import ru.valvonex.models.abtests.AbProfile
import ru.valvonex.models.abtests.AbTest
import ru.valvonex.models.abtests.AbTestsAndBucket
import ru.valvonex.models.adv.Adv
import ru.valvonex.models.adv.AdvList
import ru.valvonex.models.adv.AdvProblemContext
import ru.valvonex.models.adv.AdvStatisticData
import ru.valvonex.models.adv.AdvTimeoutParams
import ru.valvonex.models.auth.AuthMethod
import ru.valvonex.models.auth.AuthMethodDetails
import ru.valvonex.models.auth.AuthMethodSettings
import ru.valvonex.models.auth.AuthMethods
import ru.valvonex.models.auth.ExternalToken
import ru.valvonex.models.auth.ExternalTokenDetails
import ru.valvonex.models.auth.ProfileAvatar
import ru.valvonex.models.auth.ProfileAvatarGroup
import ru.valvonex.models.auth.RegisterResult
import ru.valvonex.models.billing.BillingCredits
import ru.valvonex.models.billing.BillingPurchase
import ru.valvonex.models.billing.BillingStatus
import ru.valvonex.models.billing.Discount
import ru.valvonex.models.billing.DownsalePurchase
import ru.valvonex.models.billing.ExistTransaction
import ru.valvonex.models.billing.IviCertificate
import ru.valvonex.models.billing.IviPurchase
import ru.valvonex.models.billing.PaymentInfo
import ru.valvonex.models.billing.PaymentOption
import ru.valvonex.models.billing.PaymentSystemAccount
import ru.valvonex.models.billing.Price
import ru.valvonex.models.billing.PriceRanges
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.billing.PsIcons
import ru.valvonex.models.billing.PurchaseItem
import ru.valvonex.models.billing.PurchaseOption
import ru.valvonex.models.billing.UpsalePurchase
import ru.valvonex.models.billing.referralprogram.ReferralProgramState
import ru.valvonex.models.billing.referralprogram.ReferralProgramStats
import ru.valvonex.models.billing.subscription.CurrentSubscriptionAttributes
import ru.valvonex.models.billing.subscription.General
import ru.valvonex.models.billing.subscription.PageElement
import ru.valvonex.models.billing.subscription.PreviousSubscription
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.billing.subscription.SubscriptionsInfo
import ru.valvonex.models.broadcast.BroadcastInfo
import ru.valvonex.models.broadcast.BroadcastStream
import ru.valvonex.models.broadcast.BroadcastStreamStatus
import ru.valvonex.models.broadcast.LiveStream
import ru.valvonex.models.broadcast.Place
import ru.valvonex.models.broadcast.Sport
import ru.valvonex.models.broadcast.Stage
import ru.valvonex.models.broadcast.Tournament
import ru.valvonex.models.cast.CastInfo
import ru.valvonex.models.content.AdditionalDataInfo
import ru.valvonex.models.content.AdditionalVideoDescriptor
import ru.valvonex.models.content.AuditParams
import ru.valvonex.models.content.Background
import ru.valvonex.models.content.Branding
import ru.valvonex.models.content.BrandingImage
import ru.valvonex.models.content.CardlistContent
import ru.valvonex.models.content.CatalogInfo
import ru.valvonex.models.content.Category
import ru.valvonex.models.content.CollectionBranding
import ru.valvonex.models.content.CollectionCount
import ru.valvonex.models.content.CollectionInfo
import ru.valvonex.models.content.CollectionInfoWithoutBranding
import ru.valvonex.models.content.Compilation
import ru.valvonex.models.content.CompilationContent
import ru.valvonex.models.content.CompilationWatchtime
import ru.valvonex.models.content.Content
import ru.valvonex.models.content.ContentCardAdditionalData
import ru.valvonex.models.content.ContentCardBackground
import ru.valvonex.models.content.ContentCardBackgroundFile
import ru.valvonex.models.content.ContentCardEpisode
import ru.valvonex.models.content.ContentCardLocalization
import ru.valvonex.models.content.ContentCardLocalizationLang
import ru.valvonex.models.content.ContentCardLocalizationType
import ru.valvonex.models.content.ContentCardMatch
import ru.valvonex.models.content.ContentCardMatchExplanation
import ru.valvonex.models.content.ContentCardModel
import ru.valvonex.models.content.ContentCardSeason
import ru.valvonex.models.content.ContentCardSubtitle
import ru.valvonex.models.content.ContentCardWatchTime
import ru.valvonex.models.content.ContentFormatsRequireSubscription
import ru.valvonex.models.content.ContentInfo
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.CookieSyncUrl
import ru.valvonex.models.content.Country
import ru.valvonex.models.content.CountryList
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.DescriptorMarker
import ru.valvonex.models.content.DownloadableContent
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.FavouriteCheckResult
import ru.valvonex.models.content.FilmSerialCardContent
import ru.valvonex.models.content.Filter
import ru.valvonex.models.content.Genre
import ru.valvonex.models.content.GenreIcons
import ru.valvonex.models.content.GenreInfo
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.Lang
import ru.valvonex.models.content.LastWatchedVideo
import ru.valvonex.models.content.LightCollectionInfo
import ru.valvonex.models.content.LightCompilation
import ru.valvonex.models.content.LightContent
import ru.valvonex.models.content.LightDescriptorLocalization
import ru.valvonex.models.content.LightSeasonExtraInfo
import ru.valvonex.models.content.LightUnfinishedContent
import ru.valvonex.models.content.LocalizationType
import ru.valvonex.models.content.NextVideo
import ru.valvonex.models.content.Person
import ru.valvonex.models.content.PersonImages
import ru.valvonex.models.content.PersonType
import ru.valvonex.models.content.PersonsPack
import ru.valvonex.models.content.PixelAudit
import ru.valvonex.models.content.PreviewContent
import ru.valvonex.models.content.PromoCatalogFilters
import ru.valvonex.models.content.PurchasedCollection
import ru.valvonex.models.content.PurchasedSeason
import ru.valvonex.models.content.Quality
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.RatingContainer
import ru.valvonex.models.content.RatingInfo
import ru.valvonex.models.content.RecommendationsContent
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.Restrictable
import ru.valvonex.models.content.SearchResultSemanticQuery
import ru.valvonex.models.content.Season
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Storyboard
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.content.UserlistContent
import ru.valvonex.models.content.Video
import ru.valvonex.models.content.VideoDescriptor
import ru.valvonex.models.content.VideoFile
import ru.valvonex.models.content.VideoFull
import ru.valvonex.models.content.VideoPersonBlock
import ru.valvonex.models.content.VideoWatchtime
import ru.valvonex.models.content.WatchHistoryContent
import ru.valvonex.models.content.WatchHistoryData
import ru.valvonex.models.content.Watermark
import ru.valvonex.models.details.UserRatingData
import ru.valvonex.models.domru.DomRuPurchaseResult
import ru.valvonex.models.domru.DomRuToken
import ru.valvonex.models.faq.FaqInfo
import ru.valvonex.models.faq.FaqInfoDetail
import ru.valvonex.models.files.ContentFile
import ru.valvonex.models.files.Localization
import ru.valvonex.models.files.MediaFile
import ru.valvonex.models.files.PreviewFile
import ru.valvonex.models.files.SubtitlesFile
import ru.valvonex.models.files.VideoUrl
import ru.valvonex.models.filter.DynamicFilter
import ru.valvonex.models.filter.FilterLanguage
import ru.valvonex.models.filter.item.FilterItemId
import ru.valvonex.models.filter.item.FilterItemValueInt
import ru.valvonex.models.filter.item.FilterItemValueString
import ru.valvonex.models.kotlinmodels.ChangeProfileAuthData
import ru.valvonex.models.kotlinmodels.GetSuperVpk
import ru.valvonex.models.kotlinmodels.ReadSuperVpk
import ru.valvonex.models.landing.BlockFeature
import ru.valvonex.models.landing.BlockList
import ru.valvonex.models.landing.BlockSubs
import ru.valvonex.models.landing.IconWidget
import ru.valvonex.models.landing.Landing
import ru.valvonex.models.landing.LandingBlock
import ru.valvonex.models.landing.LandingImage
import ru.valvonex.models.landing.LandingWidget
import ru.valvonex.models.landing.subscriptions.LandingSubscription
import ru.valvonex.models.landing.subscriptions.SubscriptionBadge
import ru.valvonex.models.loginbycode.LoginCodeCheckResult
import ru.valvonex.models.loginbycode.LoginCodeConfirmationResult
import ru.valvonex.models.loginbycode.LoginCodeRequestResult
import ru.valvonex.models.metagenre.MetaGenre
import ru.valvonex.models.metagenre.MetaGenreImage
import ru.valvonex.models.notifications.Notification
import ru.valvonex.models.notifications.NotificationsCount
import ru.valvonex.models.notificationscontrol.NotificationsControlChannelData
import ru.valvonex.models.notificationscontrol.NotificationsControlData
import ru.valvonex.models.pages.Block
import ru.valvonex.models.pages.BlocksCarouselItem
import ru.valvonex.models.payment.ChatPaymentModel
import ru.valvonex.models.pele.Pele
import ru.valvonex.models.pele.PeleBreak
import ru.valvonex.models.pele.TrackingEvents
import ru.valvonex.models.phone.AdditionalMethod
import ru.valvonex.models.phone.RegisterPhoneResult
import ru.valvonex.models.player.settings.PlayerSettings
import ru.valvonex.models.polls.Poll
import ru.valvonex.models.polls.PollAnswer
import ru.valvonex.models.polls.PollQuestion
import ru.valvonex.models.polls.Polls
import ru.valvonex.models.popupnotification.PopupNotification
import ru.valvonex.models.popupnotification.PopupNotificationIcon
import ru.valvonex.models.popupnotification.PopupNotificationPlace
import ru.valvonex.models.popupnotification.VpkBody
import ru.valvonex.models.popupnotification.VpkBullet
import ru.valvonex.models.popupnotification.VpkCashback
import ru.valvonex.models.popupnotification.VpkText
import ru.valvonex.models.popupnotification.VpkTimer
import ru.valvonex.models.problemcategories.ProblemCategory
import ru.valvonex.models.profile.AgeRestriction
import ru.valvonex.models.profile.Profile
import ru.valvonex.models.profile.ProfileSession
import ru.valvonex.models.profilewatching.ChildSettingsData
import ru.valvonex.models.promo.LightPromo
import ru.valvonex.models.promo.Promo
import ru.valvonex.models.promo.PromoImage
import ru.valvonex.models.promo.PromoObjectInfo
import ru.valvonex.models.pyrus.PyrusKey
import ru.valvonex.models.receipts.BaseReceipt
import ru.valvonex.models.receipts.FnsReceipt
import ru.valvonex.models.receipts.FnsStatus
import ru.valvonex.models.report.BaseReport
import ru.valvonex.models.report.DatabaseReport
import ru.valvonex.models.report.PlainReport
import ru.valvonex.models.response.ErrorObject
import ru.valvonex.models.rpc.RpcAdvContext
import ru.valvonex.models.rpc.RpcContext
import ru.valvonex.models.support.SupportInfo
import ru.valvonex.models.support.SupportPhone
import ru.valvonex.models.tv.BroadcastNotStartedPopup
import ru.valvonex.models.tv.TvCast
import ru.valvonex.models.tv.TvCategory
import ru.valvonex.models.tv.TvChannel
import ru.valvonex.models.tv.TvChannelCast
import ru.valvonex.models.tv.TvImage
import ru.valvonex.models.tv.TvStream
import ru.valvonex.models.tv.TvStreams
import ru.valvonex.models.uikit.IconedTextInitData
import ru.valvonex.models.user.Balance
import ru.valvonex.models.user.EmailConfirmation
import ru.valvonex.models.user.LoginJoin
import ru.valvonex.models.user.PaymentCredentials
import ru.valvonex.models.user.Properties
import ru.valvonex.models.user.User
import ru.valvonex.models.user.UserValidateInfo
import ru.valvonex.models.user.VerimatrixChallenge
import ru.valvonex.models.user.VerimatrixChallengeResult
import ru.valvonex.models.user.VerimatrixToken
import ru.valvonex.models.user.VerimatrixUser
import ru.valvonex.player.model.AppData
import ru.valvonex.player.model.ReportProblemData

/**
 * Builds the map from model classes to their generated object maps.
 */
internal object AllObjectMapsBuilder : (() -> Map<Class<*>, ObjectMap<out BaseValue>>) {
    /**
     * Each call runs every constructor in the list again, so two calls return two separate maps
     * with distinct ObjectMap instances. Nothing is cached here, and a caller that wants one
     * shared table must keep the first result. The declared return type is the read-only Map
     * interface, so callers cannot add entries through it. To register another model, import its
     * class and add one `Model::class.java to ModelObjectMap()` pair. All pairs are built eagerly
     * before mapOf runs, so a constructor that throws makes the whole call fail, and no partial
     * map is returned.
     */
    override fun invoke(): Map<Class<*>, ObjectMap<out BaseValue>> {
        // `mapOf` keeps insertion order, so iterating the result follows the order of this list.
        // If the same class appears twice, the later pair silently replaces the earlier one and
        // the map ends up with fewer entries than there are lines. Keys are exact `Class` objects,
        // so a lookup with a subclass does not fall back to its parent's entry. For example,
        // `VideoFull` and `Video` each need their own line. The explicit imports of
        // `ru.valvonex.models.IntArray` and `ru.valvonex.models.BooleanArray` take precedence over Kotlin's
        // built-in array types, so those keys refer to the model classes, not to `kotlin.IntArray`
        // or `kotlin.BooleanArray`.
        return mapOf(
            SortModel::class.java to SortModelObjectMap(),
            VpkTimer::class.java to VpkTimerObjectMap(),
            TvStreams::class.java to TvStreamsObjectMap(),
            PurchasedCollection::class.java to PurchasedCollectionObjectMap(),
            VpkBody::class.java to VpkBodyObjectMap(),
            ContentRatingData::class.java to ContentRatingDataObjectMap(),
            ContentCardEpisode::class.java to ContentCardEpisodeObjectMap(),
            VersionInfoParameters::class.java to VersionInfoParametersObjectMap(),
            AgeRestriction::class.java to AgeRestrictionObjectMap(),
            PreviewFile::class.java to PreviewFileObjectMap(),
            ChatPaymentModel::class.java to ChatPaymentModelObjectMap(),
            VerimatrixUser::class.java to VerimatrixUserObjectMap(),
            IconedTextInitData::class.java to IconedTextInitDataObjectMap(),
            MediaFile::class.java to MediaFileObjectMap(),
            PromoCatalogFilters::class.java to PromoCatalogFiltersObjectMap(),
            SearchPreset::class.java to SearchPresetObjectMap(),
            IviPurchase::class.java to IviPurchaseObjectMap(),
            AbTestsAndBucket::class.java to AbTestsAndBucketObjectMap(),
            Polls::class.java to PollsObjectMap(),
            UserRatingData::class.java to UserRatingDataObjectMap(),
            ReportProblemData::class.java to ReportProblemDataObjectMap(),
            ContentQualityArray::class.java to ContentQualityArrayObjectMap(),
            Tournament::class.java to TournamentObjectMap(),
            TvChannel::class.java to TvChannelObjectMap(),
            BillingCredits::class.java to BillingCreditsObjectMap(),
            LoginCodeConfirmationResult::class.java to LoginCodeConfirmationResultObjectMap(),
            PixelAudit::class.java to PixelAuditObjectMap(),
            Notification::class.java to NotificationObjectMap(),
            RegisterResult::class.java to RegisterResultObjectMap(),
            Branding::class.java to BrandingObjectMap(),
            PlainReport::class.java to PlainReportObjectMap(),
            AuthMethodSettings::class.java to AuthMethodSettingsObjectMap(),
            AdvStatisticData::class.java to AdvStatisticDataObjectMap(),
            BrandingImage::class.java to BrandingImageObjectMap(),
            WatchHistory::class.java to WatchHistoryObjectMap(),
            Price::class.java to PriceObjectMap(),
            PollQuestion::class.java to PollQuestionObjectMap(),
            BankCatalog::class.java to BankCatalogObjectMap(),
            FnsStatus::class.java to FnsStatusObjectMap(),
            ViewProperties::class.java to ViewPropertiesObjectMap(),
            LiveStream::class.java to LiveStreamObjectMap(),
            Compilation::class.java to CompilationObjectMap(),
            LandingBlock::class.java to LandingBlockObjectMap(),
            ContentCardBackgroundFile::class.java to ContentCardBackgroundFileObjectMap(),
            SimpleImagePath::class.java to SimpleImagePathObjectMap(),
            SimpleIcon::class.java to SimpleIconObjectMap(),
            BlockFeature::class.java to BlockFeatureObjectMap(),
            Place::class.java to PlaceObjectMap(),
            AdditionalData::class.java to AdditionalDataObjectMap(),
            AdvList::class.java to AdvListObjectMap(),
            LandingImage::class.java to LandingImageObjectMap(),
            ContentUserPreference::class.java to ContentUserPreferenceObjectMap(),
            TvImage::class.java to TvImageObjectMap(),
            SubtitlesFile::class.java to SubtitlesFileObjectMap(),
            Landing::class.java to LandingObjectMap(),
            FilterItemValueInt::class.java to FilterItemValueIntObjectMap(),
            ReferralProgramStats::class.java to ReferralProgramStatsObjectMap(),
            PollAnswer::class.java to PollAnswerObjectMap(),
            VideoPersonBlock::class.java to VideoPersonBlockObjectMap(),
            ContentCardBackground::class.java to ContentCardBackgroundObjectMap(),
            ContentCardMatch::class.java to ContentCardMatchObjectMap(),
            Background::class.java to BackgroundObjectMap(),
            ReferralProgramState::class.java to ReferralProgramStateObjectMap(),
            ContentCardLocalization::class.java to ContentCardLocalizationObjectMap(),
            AutoCompleteResults::class.java to AutoCompleteResultsObjectMap(),
            ContentCardLocalizationType::class.java to ContentCardLocalizationTypeObjectMap(),
            BlockSubs::class.java to BlockSubsObjectMap(),
            ProblemCategory::class.java to ProblemCategoryObjectMap(),
            WatchHistoryData::class.java to WatchHistoryDataObjectMap(),
            Stage::class.java to StageObjectMap(),
            ChildSettingsData::class.java to ChildSettingsDataObjectMap(),
            Page::class.java to PageObjectMap(),
            Properties::class.java to PropertiesObjectMap(),
            Pele::class.java to PeleObjectMap(),
            VideoFull::class.java to VideoFullObjectMap(),
            TemplatePostMessage::class.java to TemplatePostMessageObjectMap(),
            LastWatchedVideo::class.java to LastWatchedVideoObjectMap(),
            ContentCardModel::class.java to ContentCardModelObjectMap(),
            Stream::class.java to StreamObjectMap(),
            Control::class.java to ControlObjectMap(),
            VerimatrixToken::class.java to VerimatrixTokenObjectMap(),
            ContentMatch::class.java to ContentMatchObjectMap(),
            TemplateBridgeData::class.java to TemplateBridgeDataObjectMap(),
            TvCast::class.java to TvCastObjectMap(),
            FnsReceipt::class.java to FnsReceiptObjectMap(),
            CountryList::class.java to CountryListObjectMap(),
            ReadSuperVpk::class.java to ReadSuperVpkObjectMap(),
            Segment::class.java to SegmentObjectMap(),
            PopupNotificationPlace::class.java to PopupNotificationPlaceObjectMap(),
            Subtitle::class.java to SubtitleObjectMap(),
            AdditionalMethod::class.java to AdditionalMethodObjectMap(),
            Lang::class.java to LangObjectMap(),
            PyrusKey::class.java to PyrusKeyObjectMap(),
            TrackingEvents::class.java to TrackingEventsObjectMap(),
            BlockList::class.java to BlockListObjectMap(),
            GrootParams::class.java to GrootParamsObjectMap(),
            Country::class.java to CountryObjectMap(),
            TvStream::class.java to TvStreamObjectMap(),
            NextVideo::class.java to NextVideoObjectMap(),
            Controls::class.java to ControlsObjectMap(),
            VideoStatisticData::class.java to VideoStatisticDataObjectMap(),
            PeleBreak::class.java to PeleBreakObjectMap(),
            LandingWidget::class.java to LandingWidgetObjectMap(),
            ContentCardTitleImage::class.java to ContentCardTitleImageObjectMap(),
            Adv::class.java to AdvObjectMap(),
            CompilationContent::class.java to CompilationContentObjectMap(),
            AdditionalDataInfo::class.java to AdditionalDataInfoObjectMap(),
            ErrorObject::class.java to ErrorObjectObjectMap(),
            CompilationWatchtime::class.java to CompilationWatchtimeObjectMap(),
            Rating::class.java to RatingObjectMap(),
            GRecaptcha::class.java to GRecaptchaObjectMap(),
            BroadcastStream::class.java to BroadcastStreamObjectMap(),
            ContentCardSeason::class.java to ContentCardSeasonObjectMap(),
            WebViewPostMessage::class.java to WebViewPostMessageObjectMap(),
            PaymentCredentials::class.java to PaymentCredentialsObjectMap(),
            LoginCodeCheckResult::class.java to LoginCodeCheckResultObjectMap(),
            ContentFile::class.java to ContentFileObjectMap(),
            Block::class.java to BlockObjectMap(),
            VpkText::class.java to VpkTextObjectMap(),
            WatchHistoryOffline::class.java to WatchHistoryOfflineObjectMap(),
            ProfileSession::class.java to ProfileSessionObjectMap(),
            PaymentOption::class.java to PaymentOptionObjectMap(),
            GenreInfo::class.java to GenreInfoObjectMap(),
            Watermark::class.java to WatermarkObjectMap(),
            AdvTimeoutParams::class.java to AdvTimeoutParamsObjectMap(),
            SuperVpkData::class.java to SuperVpkDataObjectMap(),
            AppData::class.java to AppDataObjectMap(),
            PageTab::class.java to PageTabObjectMap(),
            TvCategory::class.java to TvCategoryObjectMap(),
            PsIcons::class.java to PsIconsObjectMap(),
            VideoDescriptor::class.java to VideoDescriptorObjectMap(),
            FilmSerialCardContent::class.java to FilmSerialCardContentObjectMap(),
            ContentInfo::class.java to ContentInfoObjectMap(),
            EmailConfirmation::class.java to EmailConfirmationObjectMap(),
            Localization::class.java to LocalizationObjectMap(),
            NotificationsControlChannelData::class.java to NotificationsControlChannelDataObjectMap(),
            Balance::class.java to BalanceObjectMap(),
            PriceRanges::class.java to PriceRangesObjectMap(),
            PromoObjectInfo::class.java to PromoObjectInfoObjectMap(),
            CurrentSubscriptionAttributes::class.java to CurrentSubscriptionAttributesObjectMap(),
            VpkBullet::class.java to VpkBulletObjectMap(),
            DomRuPurchaseResult::class.java to DomRuPurchaseResultObjectMap(),
            DownloadableContent::class.java to DownloadableContentObjectMap(),
            ExoPlayerSettings::class.java to ExoPlayerSettingsObjectMap(),
            VerimatrixChallenge::class.java to VerimatrixChallengeObjectMap(),
            BooleanArray::class.java to BooleanArrayObjectMap(),
            PersonImages::class.java to PersonImagesObjectMap(),
            Filter::class.java to FilterObjectMap(),
            BindContactBeginRequestResult::class.java to BindContactBeginRequestResultObjectMap(),
            TemplateErrorData::class.java to TemplateErrorDataObjectMap(),
            BaseReport::class.java to BaseReportObjectMap(),
            CastInfo::class.java to CastInfoObjectMap(),
            MetaGenre::class.java to MetaGenreObjectMap(),
            AdvProblemContext::class.java to AdvProblemContextObjectMap(),
            TvChannelCast::class.java to TvChannelCastObjectMap(),
            RpcAdvContext::class.java to RpcAdvContextObjectMap(),
            CollectionInfo::class.java to CollectionInfoObjectMap(),
            ChangeProfileAuthData::class.java to ChangeProfileAuthDataObjectMap(),
            ProfileAvatar::class.java to ProfileAvatarObjectMap(),
            Restrictable::class.java to RestrictableObjectMap(),
            WatchHistoryContent::class.java to WatchHistoryContentObjectMap(),
            AuthMethod::class.java to AuthMethodObjectMap(),
            ScreenSizeUrls::class.java to ScreenSizeUrlsObjectMap(),
            ProfileAvatarGroup::class.java to ProfileAvatarGroupObjectMap(),
            TemplatePayButtonData::class.java to TemplatePayButtonDataObjectMap(),
            ScreenDensityUrls::class.java to ScreenDensityUrlsObjectMap(),
            AbTest::class.java to AbTestObjectMap(),
            PurchasedSeason::class.java to PurchasedSeasonObjectMap(),
            ScreenOrientationUrls::class.java to ScreenOrientationUrlsObjectMap(),
            ContentCardMatchExplanation::class.java to ContentCardMatchExplanationObjectMap(),
            UserlistContent::class.java to UserlistContentObjectMap(),
            PaymentSystemAccount::class.java to PaymentSystemAccountObjectMap(),
            VideoWatchtime::class.java to VideoWatchtimeObjectMap(),
            AbProfile::class.java to AbProfileObjectMap(),
            GetSuperVpk::class.java to GetSuperVpkObjectMap(),
            WebViewControl::class.java to WebViewControlObjectMap(),
            IviCertificate::class.java to IviCertificateObjectMap(),
            SupportPhone::class.java to SupportPhoneObjectMap(),
            VideoUrl::class.java to VideoUrlObjectMap(),
            PaymentInfo::class.java to PaymentInfoObjectMap(),
            RpcContext::class.java to RpcContextObjectMap(),
            PreviousData::class.java to PreviousDataObjectMap(),
            BaseSuccessResult::class.java to BaseSuccessResultObjectMap(),
            ProductOptions::class.java to ProductOptionsObjectMap(),
            ActionParams::class.java to ActionParamsObjectMap(),
            SubscriptionBadge::class.java to SubscriptionBadgeObjectMap(),
            General::class.java to GeneralObjectMap(),
            BillingPurchase::class.java to BillingPurchaseObjectMap(),
            BroadcastNotStartedPopup::class.java to BroadcastNotStartedPopupObjectMap(),
            CountryResult::class.java to CountryResultObjectMap(),
            RatingInfo::class.java to RatingInfoObjectMap(),
            BillingStatus::class.java to BillingStatusObjectMap(),
            FlowConfig::class.java to FlowConfigObjectMap(),
            FilterLanguage::class.java to FilterLanguageObjectMap(),
            ContentShield::class.java to ContentShieldObjectMap(),
            FilterItemValueString::class.java to FilterItemValueStringObjectMap(),
            DatabaseReport::class.java to DatabaseReportObjectMap(),
            SuperVpkOverlay::class.java to SuperVpkOverlayObjectMap(),
            PaymentSystemType::class.java to PaymentSystemTypeObjectMap(),
            PopupNotification::class.java to PopupNotificationObjectMap(),
            AuditParams::class.java to AuditParamsObjectMap(),
            SubscriptionName::class.java to SubscriptionNameObjectMap(),
            VideoFile::class.java to VideoFileObjectMap(),
            Promo::class.java to PromoObjectMap(),
            ExternalTokenDetails::class.java to ExternalTokenDetailsObjectMap(),
            PlatformData::class.java to PlatformDataObjectMap(),
            DescriptorMarker::class.java to DescriptorMarkerObjectMap(),
            UserValidateInfo::class.java to UserValidateInfoObjectMap(),
            Season::class.java to SeasonObjectMap(),
            PopupNotificationIcon::class.java to PopupNotificationIconObjectMap(),
            FaqInfo::class.java to FaqInfoObjectMap(),
            RedirectUrl::class.java to RedirectUrlObjectMap(),
            Video::class.java to VideoObjectMap(),
            MetaGenreImage::class.java to MetaGenreImageObjectMap(),
            VerimatrixChallengeResult::class.java to VerimatrixChallengeResultObjectMap(),
            ReleaseInfo::class.java to ReleaseInfoObjectMap(),
            Content::class.java to ContentObjectMap(),
            Profile::class.java to ProfileObjectMap(),
            CardlistContent::class.java to CardlistContentObjectMap(),
            ExternalToken::class.java to ExternalTokenObjectMap(),
            GenreIcons::class.java to GenreIconsObjectMap(),
            LoginJoin::class.java to LoginJoinObjectMap(),
            LightAutoComplete::class.java to LightAutoCompleteObjectMap(),
            LightContent::class.java to LightContentObjectMap(),
            StringArray::class.java to StringArrayObjectMap(),
            RecommendationsContent::class.java to RecommendationsContentObjectMap(),
            FaqInfoDetail::class.java to FaqInfoDetailObjectMap(),
            DescriptorLocalization::class.java to DescriptorLocalizationObjectMap(),
            Property::class.java to PropertyObjectMap(),
            WhoAmI::class.java to WhoAmIObjectMap(),
            BaseReceipt::class.java to BaseReceiptObjectMap(),
            DeviceSettings::class.java to DeviceSettingsObjectMap(),
            IconWidget::class.java to IconWidgetObjectMap(),
            BlocksCarouselItem::class.java to BlocksCarouselItemObjectMap(),
            ExtraProperties::class.java to ExtraPropertiesObjectMap(),
            SeasonExtraInfo::class.java to SeasonExtraInfoObjectMap(),
            SupportInfo::class.java to SupportInfoObjectMap(),
            LoginCodeRequestResult::class.java to LoginCodeRequestResultObjectMap(),
            CollectionCount::class.java to CollectionCountObjectMap(),
            AuthMethodDetails::class.java to AuthMethodDetailsObjectMap(),
            SimpleImageUrl::class.java to SimpleImageUrlObjectMap(),
            PersonsPack::class.java to PersonsPackObjectMap(),
            LightUnfinishedContent::class.java to LightUnfinishedContentObjectMap(),
            SubscriptionsInfo::class.java to SubscriptionsInfoObjectMap(),
            ContentCardAdditionalData::class.java to ContentCardAdditionalDataObjectMap(),
            ExistTransaction::class.java to ExistTransactionObjectMap(),
            PageElement::class.java to PageElementObjectMap(),
            PasswordRules::class.java to PasswordRulesObjectMap(),
            RatingContainer::class.java to RatingContainerObjectMap(),
            FilterItemId::class.java to FilterItemIdObjectMap(),
            Category::class.java to CategoryObjectMap(),
            IntArray::class.java to IntArrayObjectMap(),
            PreviousSubscription::class.java to PreviousSubscriptionObjectMap(),
            CollectionInfoWithoutBranding::class.java to CollectionInfoWithoutBrandingObjectMap(),
            DynamicFilter::class.java to DynamicFilterObjectMap(),
            UpsalePurchase::class.java to UpsalePurchaseObjectMap(),
            VpkCashback::class.java to VpkCashbackObjectMap(),
            Poll::class.java to PollObjectMap(),
            User::class.java to UserObjectMap(),
            PreviewContent::class.java to PreviewContentObjectMap(),
            LightCompilation::class.java to LightCompilationObjectMap(),
            ItemId::class.java to ItemIdObjectMap(),
            Person::class.java to PersonObjectMap(),
            RegisterPhoneResult::class.java to RegisterPhoneResultObjectMap(),
            Image::class.java to ImageObjectMap(),
            OfflineFile::class.java to OfflineFileObjectMap(),
            CatalogInfo::class.java to CatalogInfoObjectMap(),
            RocketParent::class.java to RocketParentObjectMap(),
            PersonType::class.java to PersonTypeObjectMap(),
            CollectionBranding::class.java to CollectionBrandingObjectMap(),
            PurchaseOption::class.java to PurchaseOptionObjectMap(),
            CookieSyncUrl::class.java to CookieSyncUrlObjectMap(),
            ContentCardSubtitle::class.java to ContentCardSubtitleObjectMap(),
            Quality::class.java to QualityObjectMap(),
            PlayerSettings::class.java to PlayerSettingsObjectMap(),
            BankInfo::class.java to BankInfoObjectMap(),
            VersionInfo::class.java to VersionInfoObjectMap(),
            BroadcastInfo::class.java to BroadcastInfoObjectMap(),
            ContentCardLocalizationLang::class.java to ContentCardLocalizationLangObjectMap(),
            LocalizationType::class.java to LocalizationTypeObjectMap(),
            DomRuToken::class.java to DomRuTokenObjectMap(),
            AuthMethods::class.java to AuthMethodsObjectMap(),
            Genre::class.java to GenreObjectMap(),
            ContentRatingCriterionData::class.java to ContentRatingCriterionDataObjectMap(),
            Discount::class.java to DiscountObjectMap(),
            PartnerData::class.java to PartnerDataObjectMap(),
            BroadcastStreamStatus::class.java to BroadcastStreamStatusObjectMap(),
            NotificationsControlData::class.java to NotificationsControlDataObjectMap(),
            PromoImage::class.java to PromoImageObjectMap(),
            FavouriteCheckResult::class.java to FavouriteCheckResultObjectMap(),
            PurchaseItem::class.java to PurchaseItemObjectMap(),
            ContentFormatsRequireSubscription::class.java to ContentFormatsRequireSubscriptionObjectMap(),
            Storyboard::class.java to StoryboardObjectMap(),
            SearchResultSemanticQuery::class.java to SearchResultSemanticQueryObjectMap(),
            DownsalePurchase::class.java to DownsalePurchaseObjectMap(),
            LandingSubscription::class.java to LandingSubscriptionObjectMap(),
            ContentStatisticsBlock::class.java to ContentStatisticsBlockObjectMap(),
            ContentCardWatchTime::class.java to ContentCardWatchTimeObjectMap(),
            LightCollectionInfo::class.java to LightCollectionInfoObjectMap(),
            AdditionalVideoDescriptor::class.java to AdditionalVideoDescriptorObjectMap(),
            Sport::class.java to SportObjectMap(),
            LightSeasonExtraInfo::class.java to LightSeasonExtraInfoObjectMap(),
            NotificationData::class.java to NotificationDataObjectMap(),
            LightPromo::class.java to LightPromoObjectMap(),
            LightDescriptorLocalization::class.java to LightDescriptorLocalizationObjectMap(),
            NotificationsCount::class.java to NotificationsCountObjectMap(),
            VersionContext::class.java to VersionContextObjectMap(),
            DownloadInputData::class.java to DownloadInputDataObjectMap(),
        )
    }
}
