package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Arrays
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.OfflineFile

/**
 * Reads and writes OfflineFile: its @Value fields by JSON key, and in this order in a parcel.
 */
class OfflineFileObjectMap : ObjectMap<OfflineFile> {
    override fun getCurrentVersion(): Int = -782904312

    override fun create(): OfflineFile = OfflineFile()

    override fun createArray(capacity: Int): Array<OfflineFile?> = arrayOfNulls(capacity)

    override fun read(key: String, obj: OfflineFile, json: JsonParser, node: JsonNode?): Boolean {
        when (key) {
            "thumbOriginal" -> obj.thumbOriginal = json.valueAsString?.intern() ?: ""
            "posterOriginal" -> obj.posterOriginal = json.valueAsString?.intern() ?: ""
            "isEpisodesReverseOrder" -> obj.isEpisodesReverseOrder = JacksonJsoner.tryParseBoolean(json)
            "episode" -> obj.episode = JacksonJsoner.tryParseInteger(json)
            "season" -> obj.season = JacksonJsoner.tryParseInteger(json)
            "episodes" -> obj.episodes = JacksonJsoner.tryParseInteger(json)
            "compilation" -> obj.compilation = JacksonJsoner.tryParseInteger(json)
            "descriptorLocalizations" -> obj.descriptorLocalizations = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.DescriptorLocalization::class.java)
            "duration" -> obj.duration = JacksonJsoner.tryParseInteger(json)
            "duration_minutes" -> obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
            "userId" -> obj.userId = JacksonJsoner.tryParseLong(json)
            "profileId" -> obj.profileId = JacksonJsoner.tryParseLong(json)
            "bytes" -> obj.bytes = JacksonJsoner.tryParseLong(json)
            "downloadedBytes" -> obj.downloadedBytes = JacksonJsoner.tryParseLong(json)
            "downloadProgress" -> obj.downloadProgress = JacksonJsoner.tryParseInteger(json)
            "iviDuration" -> obj.iviDuration = json.valueAsString?.intern() ?: ""
            "subtitles" -> obj.subtitles = JacksonJsoner.readArray(json, node, ru.valvonex.models.files.SubtitlesFile::class.java)
            "synopsis" -> obj.synopsis = json.valueAsString?.intern() ?: ""
            "timestampCreation" -> obj.timestampCreation = JacksonJsoner.tryParseLong(json)
            "title" -> obj.title = json.valueAsString?.intern() ?: ""
            "titleString" -> obj.titleString = json.valueAsString?.intern() ?: ""
            "selectedLangName" -> obj.selectedLangName = json.valueAsString?.intern() ?: ""
            "lang" -> obj.lang = json.valueAsString?.intern() ?: ""
            "langShort" -> obj.langShort = json.valueAsString?.intern() ?: ""
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "compilationTitle" -> obj.compilationTitle = json.valueAsString?.intern() ?: ""
            "year" -> obj.year = JacksonJsoner.tryParseInteger(json)
            "country" -> obj.country = JacksonJsoner.tryParseInteger(json)
            "restrict" -> obj.restrict = JacksonJsoner.tryParseInteger(json)
            "isVirtualSeason" -> obj.isVirtualSeason = JacksonJsoner.tryParseBoolean(json)
            "lastExceptionType" -> obj.lastExceptionType = JacksonJsoner.readEnum(json.valueAsString, ru.valvonex.models.DownloadErrorType::class.java)
            "isVideo" -> obj.isVideo = JacksonJsoner.tryParseBoolean(json)
            "kind" -> obj.kind = JacksonJsoner.tryParseInteger(json)
            "properties" -> obj.properties = JacksonJsoner.readArray(json, node, ru.valvonex.models.Property::class.java)
            "rating" -> obj.rating = JacksonJsoner.readObject(json, node, ru.valvonex.models.content.Rating::class.java)
            "quality" -> obj.quality = JacksonJsoner.readEnum(json.valueAsString, ru.valvonex.models.format.ContentQuality::class.java)
            "videoDescriptor" -> obj.videoDescriptor = JacksonJsoner.readObject(json, node, ru.valvonex.models.content.VideoDescriptor::class.java)
            "genres" -> obj.genres = JacksonJsoner.readIntArray(json)
            "categories" -> obj.categories = JacksonJsoner.readIntArray(json)
            "isVerimatrixUser" -> obj.isVerimatrixUser = JacksonJsoner.tryParseBoolean(json)
            "productOptions" -> obj.productOptions = JacksonJsoner.readObject(json, node, ru.valvonex.models.billing.ProductOptions::class.java)
            "url" -> obj.url = json.valueAsString?.intern() ?: ""
            "selectedQualitySuffix" -> obj.selectedQualitySuffix = json.valueAsString?.intern() ?: ""
            "selectedLanguage" -> obj.selectedLanguage = JacksonJsoner.tryParseInteger(json)
            "selectedQuality" -> obj.selectedQuality = JacksonJsoner.tryParseInteger(json)
            "files" -> obj.files = JacksonJsoner.readArray(json, node, ru.valvonex.models.files.MediaFile::class.java)
            "skipSplashScreen" -> obj.skipSplashScreen = JacksonJsoner.tryParseBoolean(json)
            "storyboard" -> obj.storyboard = JacksonJsoner.readObject(json, node, ru.valvonex.models.content.Storyboard::class.java)
            "seasonExtraInfo" -> obj.seasonExtraInfo = JacksonJsoner.readObject(json, node, ru.valvonex.models.content.SeasonExtraInfo::class.java)
            "lightFileSize" -> obj.lightFileSize = JacksonJsoner.tryParseLong(json)
            "seasons" -> obj.seasons = JacksonJsoner.tryParseInteger(json)
            "downloadStartTime" -> obj.downloadStartTime = JacksonJsoner.tryParseLong(json)
            "downloadDurationTime" -> obj.downloadDurationTime = JacksonJsoner.tryParseLong(json)
            "downloadResumeTime" -> obj.downloadResumeTime = JacksonJsoner.tryParseLong(json)
            "firstPlayTime" -> obj.firstPlayTime = JacksonJsoner.tryParseLong(json)
            "finishTime" -> obj.finishTime = JacksonJsoner.tryParseLong(json)
            "lastPlayedSec" -> obj.lastPlayedSec = JacksonJsoner.tryParseInteger(json)
            "ivi_rating_10" -> obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
            "kp_rating" -> obj.kp_rating = JacksonJsoner.tryParseFloat(json)
            "imdb_rating" -> obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
            "content_paid_types" -> obj.content_paid_types = JacksonJsoner.readEnumArray(json, ru.valvonex.models.content.ContentPaidType::class.java)
            "license_timestamp" -> obj.license_timestamp = JacksonJsoner.tryParseLong(json)
            "localRpcContext" -> obj.localRpcContext = JacksonJsoner.readObject(json, node, ru.valvonex.models.rpc.RpcContext::class.java)
            "description" -> obj.description = json.valueAsString?.intern() ?: ""
            "localizationTitle" -> obj.localizationTitle = json.valueAsString?.intern() ?: ""
            "useDownloadsDb" -> obj.useDownloadsDb = JacksonJsoner.tryParseBoolean(json)
            "totalExoCacheSize" -> obj.totalExoCacheSize = JacksonJsoner.tryParseLong(json)
            "updatePurchaseTs" -> obj.updatePurchaseTs = JacksonJsoner.tryParseLong(json)
            "updatePurchaseUserId" -> obj.updatePurchaseUserId = JacksonJsoner.tryParseLong(json)
            "last_episode" -> obj.last_episode = JacksonJsoner.tryParseInteger(json)
            "restrictType" -> obj.restrictType = JacksonJsoner.tryParseInteger(json)
            "localization_title" -> obj.localization_title = json.valueAsString?.intern() ?: ""
            "previews" -> obj.previews = JacksonJsoner.readArray(json, node, ru.valvonex.models.files.PreviewFile::class.java)
            "watchHistories" -> obj.watchHistories = JacksonJsoner.readArray(json, node, ru.valvonex.models.WatchHistory::class.java)
            "contentRatingData" -> obj.contentRatingData = JacksonJsoner.readObject(json, node, ru.valvonex.models.ContentRatingData::class.java)
            "isPaused" -> obj.isPaused = JacksonJsoner.tryParseBoolean(json)
            "isError" -> obj.isError = JacksonJsoner.tryParseBoolean(json)
            "isDownloaded" -> obj.isDownloaded = JacksonJsoner.tryParseBoolean(json)
            "isOnSdCard" -> obj.isOnSdCard = JacksonJsoner.tryParseBoolean(json)
            "isExpired" -> obj.isExpired = JacksonJsoner.tryParseBoolean(json)
            "videoLocalizations" -> obj.videoLocalizations = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.DescriptorLocalization::class.java)
            "watermark" -> obj.watermark = JacksonJsoner.readObject(json, node, ru.valvonex.models.content.Watermark::class.java)
            else -> return false
        }
        return true
    }

    override fun read(obj: OfflineFile, parcel: Parcel) {
        obj.thumbOriginal = parcel.readString()?.intern() ?: ""
        obj.posterOriginal = parcel.readString()?.intern() ?: ""
        obj.isEpisodesReverseOrder = Serializer.readBoolean(parcel)
        obj.episode = parcel.readInt()
        obj.season = parcel.readInt()
        obj.episodes = parcel.readInt()
        obj.compilation = parcel.readInt()
        obj.descriptorLocalizations = Serializer.readArray(parcel, ru.valvonex.models.content.DescriptorLocalization::class.java)
        obj.duration = parcel.readInt()
        obj.duration_minutes = parcel.readInt()
        obj.userId = parcel.readLong()
        obj.profileId = parcel.readLong()
        obj.bytes = parcel.readLong()
        obj.downloadedBytes = parcel.readLong()
        obj.downloadProgress = parcel.readInt()
        obj.iviDuration = parcel.readString()?.intern() ?: ""
        obj.subtitles = Serializer.readArray(parcel, ru.valvonex.models.files.SubtitlesFile::class.java)
        obj.synopsis = parcel.readString()?.intern() ?: ""
        obj.timestampCreation = parcel.readLong()
        obj.title = parcel.readString()?.intern() ?: ""
        obj.titleString = parcel.readString()?.intern() ?: ""
        obj.selectedLangName = parcel.readString()?.intern() ?: ""
        obj.lang = parcel.readString()?.intern() ?: ""
        obj.langShort = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        obj.compilationTitle = parcel.readString()?.intern() ?: ""
        obj.year = parcel.readInt()
        obj.country = parcel.readInt()
        obj.restrict = parcel.readInt()
        obj.isVirtualSeason = Serializer.readBoolean(parcel)
        obj.lastExceptionType = Serializer.readEnum(parcel, ru.valvonex.models.DownloadErrorType::class.java)
        obj.isVideo = Serializer.readBoolean(parcel)
        obj.kind = parcel.readInt()
        obj.properties = Serializer.readArray(parcel, ru.valvonex.models.Property::class.java)
        obj.rating = Serializer.read(parcel, ru.valvonex.models.content.Rating::class.java)
        obj.quality = Serializer.readEnum(parcel, ru.valvonex.models.format.ContentQuality::class.java)
        obj.videoDescriptor = Serializer.read(parcel, ru.valvonex.models.content.VideoDescriptor::class.java)
        obj.genres = Serializer.readIntArray(parcel)
        obj.categories = Serializer.readIntArray(parcel)
        obj.isVerimatrixUser = Serializer.readBoolean(parcel)
        obj.productOptions = Serializer.read(parcel, ru.valvonex.models.billing.ProductOptions::class.java)
        obj.url = parcel.readString()?.intern() ?: ""
        obj.selectedQualitySuffix = parcel.readString()?.intern() ?: ""
        obj.selectedLanguage = parcel.readInt()
        obj.selectedQuality = parcel.readInt()
        obj.files = Serializer.readArray(parcel, ru.valvonex.models.files.MediaFile::class.java)
        obj.skipSplashScreen = Serializer.readBoolean(parcel)
        obj.storyboard = Serializer.read(parcel, ru.valvonex.models.content.Storyboard::class.java)
        obj.seasonExtraInfo = Serializer.read(parcel, ru.valvonex.models.content.SeasonExtraInfo::class.java)
        obj.lightFileSize = parcel.readLong()
        obj.seasons = parcel.readInt()
        obj.downloadStartTime = parcel.readLong()
        obj.downloadDurationTime = parcel.readLong()
        obj.downloadResumeTime = parcel.readLong()
        obj.firstPlayTime = parcel.readLong()
        obj.finishTime = parcel.readLong()
        obj.lastPlayedSec = parcel.readInt()
        obj.ivi_rating_10 = parcel.readFloat()
        obj.kp_rating = parcel.readFloat()
        obj.imdb_rating = parcel.readFloat()
        obj.content_paid_types = Serializer.readEnumArray(parcel, ru.valvonex.models.content.ContentPaidType::class.java)
        obj.license_timestamp = parcel.readLong()
        obj.localRpcContext = Serializer.read(parcel, ru.valvonex.models.rpc.RpcContext::class.java)
        obj.description = parcel.readString()?.intern() ?: ""
        obj.localizationTitle = parcel.readString()?.intern() ?: ""
        obj.useDownloadsDb = Serializer.readBoolean(parcel)
        obj.totalExoCacheSize = parcel.readLong()
        obj.updatePurchaseTs = parcel.readLong()
        obj.updatePurchaseUserId = parcel.readLong()
        obj.last_episode = parcel.readInt()
        obj.restrictType = parcel.readInt()
        obj.localization_title = parcel.readString()?.intern() ?: ""
        obj.previews = Serializer.readArray(parcel, ru.valvonex.models.files.PreviewFile::class.java)
        obj.watchHistories = Serializer.readArray(parcel, ru.valvonex.models.WatchHistory::class.java)
        obj.contentRatingData = Serializer.read(parcel, ru.valvonex.models.ContentRatingData::class.java)
        obj.isPaused = Serializer.readBoolean(parcel)
        obj.isError = Serializer.readBoolean(parcel)
        obj.isDownloaded = Serializer.readBoolean(parcel)
        obj.isOnSdCard = Serializer.readBoolean(parcel)
        obj.isExpired = Serializer.readBoolean(parcel)
        obj.videoLocalizations = Serializer.readArray(parcel, ru.valvonex.models.content.DescriptorLocalization::class.java)
        obj.watermark = Serializer.read(parcel, ru.valvonex.models.content.Watermark::class.java)
    }

    override fun write(obj: OfflineFile, parcel: Parcel) {
        parcel.writeString(obj.thumbOriginal ?: "")
        parcel.writeString(obj.posterOriginal ?: "")
        Serializer.writeBoolean(parcel, obj.isEpisodesReverseOrder)
        parcel.writeInt(obj.episode)
        parcel.writeInt(obj.season)
        parcel.writeInt(obj.episodes)
        parcel.writeInt(obj.compilation)
        Serializer.writeArray(parcel, obj.descriptorLocalizations, ru.valvonex.models.content.DescriptorLocalization::class.java)
        parcel.writeInt(obj.duration)
        parcel.writeInt(obj.duration_minutes)
        parcel.writeLong(obj.userId)
        parcel.writeLong(obj.profileId)
        parcel.writeLong(obj.bytes)
        parcel.writeLong(obj.downloadedBytes)
        parcel.writeInt(obj.downloadProgress)
        parcel.writeString(obj.iviDuration ?: "")
        Serializer.writeArray(parcel, obj.subtitles, ru.valvonex.models.files.SubtitlesFile::class.java)
        parcel.writeString(obj.synopsis ?: "")
        parcel.writeLong(obj.timestampCreation)
        parcel.writeString(obj.title ?: "")
        parcel.writeString(obj.titleString ?: "")
        parcel.writeString(obj.selectedLangName ?: "")
        parcel.writeString(obj.lang ?: "")
        parcel.writeString(obj.langShort ?: "")
        parcel.writeInt(obj.id)
        parcel.writeString(obj.compilationTitle ?: "")
        parcel.writeInt(obj.year)
        parcel.writeInt(obj.country)
        parcel.writeInt(obj.restrict)
        Serializer.writeBoolean(parcel, obj.isVirtualSeason)
        Serializer.writeEnum(parcel, obj.lastExceptionType)
        Serializer.writeBoolean(parcel, obj.isVideo)
        parcel.writeInt(obj.kind)
        Serializer.writeArray(parcel, obj.properties, ru.valvonex.models.Property::class.java)
        Serializer.write(parcel, obj.rating, ru.valvonex.models.content.Rating::class.java)
        Serializer.writeEnum(parcel, obj.quality)
        Serializer.write(parcel, obj.videoDescriptor, ru.valvonex.models.content.VideoDescriptor::class.java)
        Serializer.writeIntArray(parcel, obj.genres)
        Serializer.writeIntArray(parcel, obj.categories)
        Serializer.writeBoolean(parcel, obj.isVerimatrixUser)
        Serializer.write(parcel, obj.productOptions, ru.valvonex.models.billing.ProductOptions::class.java)
        parcel.writeString(obj.url ?: "")
        parcel.writeString(obj.selectedQualitySuffix ?: "")
        parcel.writeInt(obj.selectedLanguage)
        parcel.writeInt(obj.selectedQuality)
        Serializer.writeArray(parcel, obj.files, ru.valvonex.models.files.MediaFile::class.java)
        Serializer.writeBoolean(parcel, obj.skipSplashScreen)
        Serializer.write(parcel, obj.storyboard, ru.valvonex.models.content.Storyboard::class.java)
        Serializer.write(parcel, obj.seasonExtraInfo, ru.valvonex.models.content.SeasonExtraInfo::class.java)
        parcel.writeLong(obj.lightFileSize)
        parcel.writeInt(obj.seasons)
        parcel.writeLong(obj.downloadStartTime)
        parcel.writeLong(obj.downloadDurationTime)
        parcel.writeLong(obj.downloadResumeTime)
        parcel.writeLong(obj.firstPlayTime)
        parcel.writeLong(obj.finishTime)
        parcel.writeInt(obj.lastPlayedSec)
        parcel.writeFloat(obj.ivi_rating_10)
        parcel.writeFloat(obj.kp_rating)
        parcel.writeFloat(obj.imdb_rating)
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ru.valvonex.models.content.ContentPaidType::class.java)
        parcel.writeLong(obj.license_timestamp)
        Serializer.write(parcel, obj.localRpcContext, ru.valvonex.models.rpc.RpcContext::class.java)
        parcel.writeString(obj.description ?: "")
        parcel.writeString(obj.localizationTitle ?: "")
        Serializer.writeBoolean(parcel, obj.useDownloadsDb)
        parcel.writeLong(obj.totalExoCacheSize)
        parcel.writeLong(obj.updatePurchaseTs)
        parcel.writeLong(obj.updatePurchaseUserId)
        parcel.writeInt(obj.last_episode)
        parcel.writeInt(obj.restrictType)
        parcel.writeString(obj.localization_title ?: "")
        Serializer.writeArray(parcel, obj.previews, ru.valvonex.models.files.PreviewFile::class.java)
        Serializer.writeArray(parcel, obj.watchHistories, ru.valvonex.models.WatchHistory::class.java)
        Serializer.write(parcel, obj.contentRatingData, ru.valvonex.models.ContentRatingData::class.java)
        Serializer.writeBoolean(parcel, obj.isPaused)
        Serializer.writeBoolean(parcel, obj.isError)
        Serializer.writeBoolean(parcel, obj.isDownloaded)
        Serializer.writeBoolean(parcel, obj.isOnSdCard)
        Serializer.writeBoolean(parcel, obj.isExpired)
        Serializer.writeArray(parcel, obj.videoLocalizations, ru.valvonex.models.content.DescriptorLocalization::class.java)
        Serializer.write(parcel, obj.watermark, ru.valvonex.models.content.Watermark::class.java)
    }

    override fun clone(source: OfflineFile): OfflineFile {
        val result = create()
        result.thumbOriginal = source.thumbOriginal
        result.posterOriginal = source.posterOriginal
        result.isEpisodesReverseOrder = source.isEpisodesReverseOrder
        result.episode = source.episode
        result.season = source.season
        result.episodes = source.episodes
        result.compilation = source.compilation
        result.descriptorLocalizations = Copier.cloneArray(source.descriptorLocalizations, ru.valvonex.models.content.DescriptorLocalization::class.java)
        result.duration = source.duration
        result.duration_minutes = source.duration_minutes
        result.userId = source.userId
        result.profileId = source.profileId
        result.bytes = source.bytes
        result.downloadedBytes = source.downloadedBytes
        result.downloadProgress = source.downloadProgress
        result.iviDuration = source.iviDuration
        result.subtitles = Copier.cloneArray(source.subtitles, ru.valvonex.models.files.SubtitlesFile::class.java)
        result.synopsis = source.synopsis
        result.timestampCreation = source.timestampCreation
        result.title = source.title
        result.titleString = source.titleString
        result.selectedLangName = source.selectedLangName
        result.lang = source.lang
        result.langShort = source.langShort
        result.id = source.id
        result.compilationTitle = source.compilationTitle
        result.year = source.year
        result.country = source.country
        result.restrict = source.restrict
        result.isVirtualSeason = source.isVirtualSeason
        result.lastExceptionType = source.lastExceptionType
        result.isVideo = source.isVideo
        result.kind = source.kind
        result.properties = Copier.cloneArray(source.properties, ru.valvonex.models.Property::class.java)
        result.rating = Copier.cloneObject(source.rating, ru.valvonex.models.content.Rating::class.java)
        result.quality = source.quality
        result.videoDescriptor = Copier.cloneObject(source.videoDescriptor, ru.valvonex.models.content.VideoDescriptor::class.java)
        result.genres = source.genres?.copyOf()
        result.categories = source.categories?.copyOf()
        result.isVerimatrixUser = source.isVerimatrixUser
        result.productOptions = Copier.cloneObject(source.productOptions, ru.valvonex.models.billing.ProductOptions::class.java)
        result.url = source.url
        result.selectedQualitySuffix = source.selectedQualitySuffix
        result.selectedLanguage = source.selectedLanguage
        result.selectedQuality = source.selectedQuality
        result.files = Copier.cloneArray(source.files, ru.valvonex.models.files.MediaFile::class.java)
        result.skipSplashScreen = source.skipSplashScreen
        result.storyboard = Copier.cloneObject(source.storyboard, ru.valvonex.models.content.Storyboard::class.java)
        result.seasonExtraInfo = Copier.cloneObject(source.seasonExtraInfo, ru.valvonex.models.content.SeasonExtraInfo::class.java)
        result.lightFileSize = source.lightFileSize
        result.seasons = source.seasons
        result.downloadStartTime = source.downloadStartTime
        result.downloadDurationTime = source.downloadDurationTime
        result.downloadResumeTime = source.downloadResumeTime
        result.firstPlayTime = source.firstPlayTime
        result.finishTime = source.finishTime
        result.lastPlayedSec = source.lastPlayedSec
        result.ivi_rating_10 = source.ivi_rating_10
        result.kp_rating = source.kp_rating
        result.imdb_rating = source.imdb_rating
        result.content_paid_types = source.content_paid_types?.copyOf()
        result.license_timestamp = source.license_timestamp
        result.localRpcContext = Copier.cloneObject(source.localRpcContext, ru.valvonex.models.rpc.RpcContext::class.java)
        result.description = source.description
        result.localizationTitle = source.localizationTitle
        result.useDownloadsDb = source.useDownloadsDb
        result.totalExoCacheSize = source.totalExoCacheSize
        result.updatePurchaseTs = source.updatePurchaseTs
        result.updatePurchaseUserId = source.updatePurchaseUserId
        result.last_episode = source.last_episode
        result.restrictType = source.restrictType
        result.localization_title = source.localization_title
        result.previews = Copier.cloneArray(source.previews, ru.valvonex.models.files.PreviewFile::class.java)
        result.watchHistories = Copier.cloneArray(source.watchHistories, ru.valvonex.models.WatchHistory::class.java)
        result.contentRatingData = Copier.cloneObject(source.contentRatingData, ru.valvonex.models.ContentRatingData::class.java)
        result.isPaused = source.isPaused
        result.isError = source.isError
        result.isDownloaded = source.isDownloaded
        result.isOnSdCard = source.isOnSdCard
        result.isExpired = source.isExpired
        result.videoLocalizations = Copier.cloneArray(source.videoLocalizations, ru.valvonex.models.content.DescriptorLocalization::class.java)
        result.watermark = Copier.cloneObject(source.watermark, ru.valvonex.models.content.Watermark::class.java)
        return result
    }

    override fun equals(obj1: OfflineFile, obj2: OfflineFile): Boolean {
        return obj1.thumbOriginal == obj2.thumbOriginal
                && obj1.posterOriginal == obj2.posterOriginal
                && obj1.isEpisodesReverseOrder == obj2.isEpisodesReverseOrder
                && obj1.episode == obj2.episode
                && obj1.season == obj2.season
                && obj1.episodes == obj2.episodes
                && obj1.compilation == obj2.compilation
                && Arrays.equals(obj1.descriptorLocalizations, obj2.descriptorLocalizations)
                && obj1.duration == obj2.duration
                && obj1.duration_minutes == obj2.duration_minutes
                && obj1.userId == obj2.userId
                && obj1.profileId == obj2.profileId
                && obj1.bytes == obj2.bytes
                && obj1.downloadedBytes == obj2.downloadedBytes
                && obj1.downloadProgress == obj2.downloadProgress
                && obj1.iviDuration == obj2.iviDuration
                && Arrays.equals(obj1.subtitles, obj2.subtitles)
                && obj1.synopsis == obj2.synopsis
                && obj1.timestampCreation == obj2.timestampCreation
                && obj1.title == obj2.title
                && obj1.titleString == obj2.titleString
                && obj1.selectedLangName == obj2.selectedLangName
                && obj1.lang == obj2.lang
                && obj1.langShort == obj2.langShort
                && obj1.id == obj2.id
                && obj1.compilationTitle == obj2.compilationTitle
                && obj1.year == obj2.year
                && obj1.country == obj2.country
                && obj1.restrict == obj2.restrict
                && obj1.isVirtualSeason == obj2.isVirtualSeason
                && obj1.lastExceptionType == obj2.lastExceptionType
                && obj1.isVideo == obj2.isVideo
                && obj1.kind == obj2.kind
                && Arrays.equals(obj1.properties, obj2.properties)
                && obj1.rating == obj2.rating
                && obj1.quality == obj2.quality
                && obj1.videoDescriptor == obj2.videoDescriptor
                && Arrays.equals(obj1.genres, obj2.genres)
                && Arrays.equals(obj1.categories, obj2.categories)
                && obj1.isVerimatrixUser == obj2.isVerimatrixUser
                && obj1.productOptions == obj2.productOptions
                && obj1.url == obj2.url
                && obj1.selectedQualitySuffix == obj2.selectedQualitySuffix
                && obj1.selectedLanguage == obj2.selectedLanguage
                && obj1.selectedQuality == obj2.selectedQuality
                && Arrays.equals(obj1.files, obj2.files)
                && obj1.skipSplashScreen == obj2.skipSplashScreen
                && obj1.storyboard == obj2.storyboard
                && obj1.seasonExtraInfo == obj2.seasonExtraInfo
                && obj1.lightFileSize == obj2.lightFileSize
                && obj1.seasons == obj2.seasons
                && obj1.downloadStartTime == obj2.downloadStartTime
                && obj1.downloadDurationTime == obj2.downloadDurationTime
                && obj1.downloadResumeTime == obj2.downloadResumeTime
                && obj1.firstPlayTime == obj2.firstPlayTime
                && obj1.finishTime == obj2.finishTime
                && obj1.lastPlayedSec == obj2.lastPlayedSec
                && obj1.ivi_rating_10 == obj2.ivi_rating_10
                && obj1.kp_rating == obj2.kp_rating
                && obj1.imdb_rating == obj2.imdb_rating
                && Arrays.equals(obj1.content_paid_types, obj2.content_paid_types)
                && obj1.license_timestamp == obj2.license_timestamp
                && obj1.localRpcContext == obj2.localRpcContext
                && obj1.description == obj2.description
                && obj1.localizationTitle == obj2.localizationTitle
                && obj1.useDownloadsDb == obj2.useDownloadsDb
                && obj1.totalExoCacheSize == obj2.totalExoCacheSize
                && obj1.updatePurchaseTs == obj2.updatePurchaseTs
                && obj1.updatePurchaseUserId == obj2.updatePurchaseUserId
                && obj1.last_episode == obj2.last_episode
                && obj1.restrictType == obj2.restrictType
                && obj1.localization_title == obj2.localization_title
                && Arrays.equals(obj1.previews, obj2.previews)
                && Arrays.equals(obj1.watchHistories, obj2.watchHistories)
                && obj1.contentRatingData == obj2.contentRatingData
                && obj1.isPaused == obj2.isPaused
                && obj1.isError == obj2.isError
                && obj1.isDownloaded == obj2.isDownloaded
                && obj1.isOnSdCard == obj2.isOnSdCard
                && obj1.isExpired == obj2.isExpired
                && Arrays.equals(obj1.videoLocalizations, obj2.videoLocalizations)
                && obj1.watermark == obj2.watermark
    }

    override fun hashCode(obj: OfflineFile): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.thumbOriginal)
        result = 31 * result + Objects.hashCode(obj.posterOriginal)
        result = 31 * result + Objects.hashCode(obj.isEpisodesReverseOrder)
        result = 31 * result + Objects.hashCode(obj.episode)
        result = 31 * result + Objects.hashCode(obj.season)
        result = 31 * result + Objects.hashCode(obj.episodes)
        result = 31 * result + Objects.hashCode(obj.compilation)
        result = 31 * result + Arrays.hashCode(obj.descriptorLocalizations)
        result = 31 * result + Objects.hashCode(obj.duration)
        result = 31 * result + Objects.hashCode(obj.duration_minutes)
        result = 31 * result + Objects.hashCode(obj.userId)
        result = 31 * result + Objects.hashCode(obj.profileId)
        result = 31 * result + Objects.hashCode(obj.bytes)
        result = 31 * result + Objects.hashCode(obj.downloadedBytes)
        result = 31 * result + Objects.hashCode(obj.downloadProgress)
        result = 31 * result + Objects.hashCode(obj.iviDuration)
        result = 31 * result + Arrays.hashCode(obj.subtitles)
        result = 31 * result + Objects.hashCode(obj.synopsis)
        result = 31 * result + Objects.hashCode(obj.timestampCreation)
        result = 31 * result + Objects.hashCode(obj.title)
        result = 31 * result + Objects.hashCode(obj.titleString)
        result = 31 * result + Objects.hashCode(obj.selectedLangName)
        result = 31 * result + Objects.hashCode(obj.lang)
        result = 31 * result + Objects.hashCode(obj.langShort)
        result = 31 * result + Objects.hashCode(obj.id)
        result = 31 * result + Objects.hashCode(obj.compilationTitle)
        result = 31 * result + Objects.hashCode(obj.year)
        result = 31 * result + Objects.hashCode(obj.country)
        result = 31 * result + Objects.hashCode(obj.restrict)
        result = 31 * result + Objects.hashCode(obj.isVirtualSeason)
        result = 31 * result + Objects.hashCode(obj.lastExceptionType)
        result = 31 * result + Objects.hashCode(obj.isVideo)
        result = 31 * result + Objects.hashCode(obj.kind)
        result = 31 * result + Arrays.hashCode(obj.properties)
        result = 31 * result + Objects.hashCode(obj.rating)
        result = 31 * result + Objects.hashCode(obj.quality)
        result = 31 * result + Objects.hashCode(obj.videoDescriptor)
        result = 31 * result + Arrays.hashCode(obj.genres)
        result = 31 * result + Arrays.hashCode(obj.categories)
        result = 31 * result + Objects.hashCode(obj.isVerimatrixUser)
        result = 31 * result + Objects.hashCode(obj.productOptions)
        result = 31 * result + Objects.hashCode(obj.url)
        result = 31 * result + Objects.hashCode(obj.selectedQualitySuffix)
        result = 31 * result + Objects.hashCode(obj.selectedLanguage)
        result = 31 * result + Objects.hashCode(obj.selectedQuality)
        result = 31 * result + Arrays.hashCode(obj.files)
        result = 31 * result + Objects.hashCode(obj.skipSplashScreen)
        result = 31 * result + Objects.hashCode(obj.storyboard)
        result = 31 * result + Objects.hashCode(obj.seasonExtraInfo)
        result = 31 * result + Objects.hashCode(obj.lightFileSize)
        result = 31 * result + Objects.hashCode(obj.seasons)
        result = 31 * result + Objects.hashCode(obj.downloadStartTime)
        result = 31 * result + Objects.hashCode(obj.downloadDurationTime)
        result = 31 * result + Objects.hashCode(obj.downloadResumeTime)
        result = 31 * result + Objects.hashCode(obj.firstPlayTime)
        result = 31 * result + Objects.hashCode(obj.finishTime)
        result = 31 * result + Objects.hashCode(obj.lastPlayedSec)
        result = 31 * result + Objects.hashCode(obj.ivi_rating_10)
        result = 31 * result + Objects.hashCode(obj.kp_rating)
        result = 31 * result + Objects.hashCode(obj.imdb_rating)
        result = 31 * result + Arrays.hashCode(obj.content_paid_types)
        result = 31 * result + Objects.hashCode(obj.license_timestamp)
        result = 31 * result + Objects.hashCode(obj.localRpcContext)
        result = 31 * result + Objects.hashCode(obj.description)
        result = 31 * result + Objects.hashCode(obj.localizationTitle)
        result = 31 * result + Objects.hashCode(obj.useDownloadsDb)
        result = 31 * result + Objects.hashCode(obj.totalExoCacheSize)
        result = 31 * result + Objects.hashCode(obj.updatePurchaseTs)
        result = 31 * result + Objects.hashCode(obj.updatePurchaseUserId)
        result = 31 * result + Objects.hashCode(obj.last_episode)
        result = 31 * result + Objects.hashCode(obj.restrictType)
        result = 31 * result + Objects.hashCode(obj.localization_title)
        result = 31 * result + Arrays.hashCode(obj.previews)
        result = 31 * result + Arrays.hashCode(obj.watchHistories)
        result = 31 * result + Objects.hashCode(obj.contentRatingData)
        result = 31 * result + Objects.hashCode(obj.isPaused)
        result = 31 * result + Objects.hashCode(obj.isError)
        result = 31 * result + Objects.hashCode(obj.isDownloaded)
        result = 31 * result + Objects.hashCode(obj.isOnSdCard)
        result = 31 * result + Objects.hashCode(obj.isExpired)
        result = 31 * result + Arrays.hashCode(obj.videoLocalizations)
        result = 31 * result + Objects.hashCode(obj.watermark)
        return result
    }

    override fun toString(obj: OfflineFile): String {
        return "{ _class_=ru.valvonex.models.OfflineFile" +
                ", thumbOriginal=" + Objects.toString(obj.thumbOriginal) +
                ", posterOriginal=" + Objects.toString(obj.posterOriginal) +
                ", isEpisodesReverseOrder=" + Objects.toString(obj.isEpisodesReverseOrder) +
                ", episode=" + Objects.toString(obj.episode) +
                ", season=" + Objects.toString(obj.season) +
                ", episodes=" + Objects.toString(obj.episodes) +
                ", compilation=" + Objects.toString(obj.compilation) +
                ", descriptorLocalizations=" + Arrays.toString(obj.descriptorLocalizations) +
                ", duration=" + Objects.toString(obj.duration) +
                ", duration_minutes=" + Objects.toString(obj.duration_minutes) +
                ", userId=" + Objects.toString(obj.userId) +
                ", profileId=" + Objects.toString(obj.profileId) +
                ", bytes=" + Objects.toString(obj.bytes) +
                ", downloadedBytes=" + Objects.toString(obj.downloadedBytes) +
                ", downloadProgress=" + Objects.toString(obj.downloadProgress) +
                ", iviDuration=" + Objects.toString(obj.iviDuration) +
                ", subtitles=" + Arrays.toString(obj.subtitles) +
                ", synopsis=" + Objects.toString(obj.synopsis) +
                ", timestampCreation=" + Objects.toString(obj.timestampCreation) +
                ", title=" + Objects.toString(obj.title) +
                ", titleString=" + Objects.toString(obj.titleString) +
                ", selectedLangName=" + Objects.toString(obj.selectedLangName) +
                ", lang=" + Objects.toString(obj.lang) +
                ", langShort=" + Objects.toString(obj.langShort) +
                ", id=" + Objects.toString(obj.id) +
                ", compilationTitle=" + Objects.toString(obj.compilationTitle) +
                ", year=" + Objects.toString(obj.year) +
                ", country=" + Objects.toString(obj.country) +
                ", restrict=" + Objects.toString(obj.restrict) +
                ", isVirtualSeason=" + Objects.toString(obj.isVirtualSeason) +
                ", lastExceptionType=" + Objects.toString(obj.lastExceptionType) +
                ", isVideo=" + Objects.toString(obj.isVideo) +
                ", kind=" + Objects.toString(obj.kind) +
                ", properties=" + Arrays.toString(obj.properties) +
                ", rating=" + Objects.toString(obj.rating) +
                ", quality=" + Objects.toString(obj.quality) +
                ", videoDescriptor=" + Objects.toString(obj.videoDescriptor) +
                ", genres=" + Arrays.toString(obj.genres) +
                ", categories=" + Arrays.toString(obj.categories) +
                ", isVerimatrixUser=" + Objects.toString(obj.isVerimatrixUser) +
                ", productOptions=" + Objects.toString(obj.productOptions) +
                ", url=" + Objects.toString(obj.url) +
                ", selectedQualitySuffix=" + Objects.toString(obj.selectedQualitySuffix) +
                ", selectedLanguage=" + Objects.toString(obj.selectedLanguage) +
                ", selectedQuality=" + Objects.toString(obj.selectedQuality) +
                ", files=" + Arrays.toString(obj.files) +
                ", skipSplashScreen=" + Objects.toString(obj.skipSplashScreen) +
                ", storyboard=" + Objects.toString(obj.storyboard) +
                ", seasonExtraInfo=" + Objects.toString(obj.seasonExtraInfo) +
                ", lightFileSize=" + Objects.toString(obj.lightFileSize) +
                ", seasons=" + Objects.toString(obj.seasons) +
                ", downloadStartTime=" + Objects.toString(obj.downloadStartTime) +
                ", downloadDurationTime=" + Objects.toString(obj.downloadDurationTime) +
                ", downloadResumeTime=" + Objects.toString(obj.downloadResumeTime) +
                ", firstPlayTime=" + Objects.toString(obj.firstPlayTime) +
                ", finishTime=" + Objects.toString(obj.finishTime) +
                ", lastPlayedSec=" + Objects.toString(obj.lastPlayedSec) +
                ", ivi_rating_10=" + Objects.toString(obj.ivi_rating_10) +
                ", kp_rating=" + Objects.toString(obj.kp_rating) +
                ", imdb_rating=" + Objects.toString(obj.imdb_rating) +
                ", content_paid_types=" + Arrays.toString(obj.content_paid_types) +
                ", license_timestamp=" + Objects.toString(obj.license_timestamp) +
                ", localRpcContext=" + Objects.toString(obj.localRpcContext) +
                ", description=" + Objects.toString(obj.description) +
                ", localizationTitle=" + Objects.toString(obj.localizationTitle) +
                ", useDownloadsDb=" + Objects.toString(obj.useDownloadsDb) +
                ", totalExoCacheSize=" + Objects.toString(obj.totalExoCacheSize) +
                ", updatePurchaseTs=" + Objects.toString(obj.updatePurchaseTs) +
                ", updatePurchaseUserId=" + Objects.toString(obj.updatePurchaseUserId) +
                ", last_episode=" + Objects.toString(obj.last_episode) +
                ", restrictType=" + Objects.toString(obj.restrictType) +
                ", localization_title=" + Objects.toString(obj.localization_title) +
                ", previews=" + Arrays.toString(obj.previews) +
                ", watchHistories=" + Arrays.toString(obj.watchHistories) +
                ", contentRatingData=" + Objects.toString(obj.contentRatingData) +
                ", isPaused=" + Objects.toString(obj.isPaused) +
                ", isError=" + Objects.toString(obj.isError) +
                ", isDownloaded=" + Objects.toString(obj.isDownloaded) +
                ", isOnSdCard=" + Objects.toString(obj.isOnSdCard) +
                ", isExpired=" + Objects.toString(obj.isExpired) +
                ", videoLocalizations=" + Arrays.toString(obj.videoLocalizations) +
                ", watermark=" + Objects.toString(obj.watermark) + " }"
    }
}
