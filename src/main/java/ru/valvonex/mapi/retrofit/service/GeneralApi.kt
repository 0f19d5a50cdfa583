/*
 * Declares the HTTP surface of the mobile API as a Retrofit service. Retrofit reads each method's
 * annotations and turns a call into a GET, a form-encoded POST or a JSON POST against a relative
 * endpoint. Explicit arguments become single query or form keys. The map parameters
 * (DefaultParams, CustomParams, MasterParams, PartnerParams, RetrofitParams, ExtendParams,
 * FilterParams) are expanded entry by entry at the position where they appear in the parameter
 * list. Every method returns OnlyByteResult, so the Retrofit instance that creates this interface
 * needs a call adapter yielding that type, or Retrofit throws when it first builds the method.
 * Many endpoints are overloaded, with each overload sending a different parameter set to the same
 * path, and the interface holds no state, so calls need no ordering between them.
 */
package ru.valvonex.mapi.retrofit.service

import androidx.annotation.Keep
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import ru.valvonex.mapi.retrofit.BaseUrl
import ru.valvonex.mapi.retrofit.params.CustomParams
import ru.valvonex.mapi.retrofit.params.DefaultParams
import ru.valvonex.mapi.retrofit.params.ExtendParams
import ru.valvonex.mapi.retrofit.params.FilterParams
import ru.valvonex.mapi.retrofit.params.MasterParams
import ru.valvonex.mapi.retrofit.params.PartnerParams
import ru.valvonex.mapi.retrofit.params.RetrofitParams

@Keep
@BaseUrl(url = "https://api.valvonex.ru/mobileapi/")
interface GeneralApi {

    /**
     * Null values for fields, restrict and personType are dropped from the URL. For example,
     * fields = null, restrict = null and personType = 2 yields query, withpreorderable, limit and
     * person_type=2, followed by the DefaultParams entries. Retrofit percent-encodes the query
     * value, so "new film" goes out as query=new%20film.
     */
    @GET("autocomplete/common/v7/")
    fun getAutoCompleteCommon(
        @Query("query") query: String,
        @Query("withpreorderable") withPreorderable: Int,
        @Query("limit") limit: Int,
        @Query("fields") fields: String?,
        @Query("restrict") restrict: String?,
        @Query("person_type") personType: Int?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * These two headers travel as ordinary request headers, and OkHttp gives these names no
     * timeout meaning of its own. They change the connect and read limits only if an interceptor
     * in the client reads them. FilterParams entries are written before DefaultParams entries, and
     * a key present in both maps is sent twice rather than merged.
     */
    @GET("catalogue/available/filters/v5/")
    @Headers(
        "Connect-Timeout: 1500",
        "Read-Timeout: 1500"
    )
    fun getAvailableFilters(
        @QueryMap filterParams: FilterParams,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Uses the same header pair as getAvailableFilters. collection_id is placed before the filter
     * entries, so for collection 7 the URL starts with collection_id=7, then the FilterParams
     * entries, then the DefaultParams entries.
     */
    @GET("collection/catalog/available/filters/v5/")
    @Headers(
        "Connect-Timeout: 1500",
        "Read-Timeout: 1500"
    )
    fun getAvailableFiltersForCollection(
        @Query("collection_id") collection_id: Int,
        @QueryMap filterParams: FilterParams,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * ExtendParams entries come first, then fields only when it is non-null, then DefaultParams.
     */
    @GET("avatar_groups/v5/")
    fun getAvatarGroups(
        @QueryMap extendParams: ExtendParams,
        @Query("fields") fields: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Array and IntArray arguments expand to one key per element: genre = intArrayOf(3, 14) sends
     * genre=3&genre=14, while an empty array or null sends no genre key. Booleans are written
     * through toString, so used = true becomes allow_download=true. The Int flags
     * (has_localization, uhd_available, has_5_1) carry whatever number the caller passes.
     */
    @GET("catalogue/v7/")
    fun getCatalogue(
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("paid_type") paidType: Array<String>?,

        @Query("allow_download") used: Boolean?,

        @Query("has_subtitles") hasSubtitles: Boolean?,

        @Query("has_localization") hasLocalization: Int?,

        @Query("country") countryId: IntArray?,

        @Query("genre") genre: IntArray?,
        @Query("category") category: Int?,
        @Query("year_from") yearFrom: Int?,
        @Query("year_to") yearTo: Int?,
        @Query("language") language: IntArray?,

        @Query("uhd_available") uhdAvailable: Int?,
        @Query("has_5_1") has51: Int?,
        @Query("ivi_rating_10_gte") ivRating10Gte: Int?,

        @Query("sort") sort: String?,
        @Query("rating_part") ratingPart: String?,
        @Query("rating_model") ratingModel: String?,
        @Query("fields") fields: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * This overload of catalogue/v7 takes a prebuilt ExtendParams map instead of individual
     * filters. Kotlin picks between the two overloads by argument types, and both hit the same
     * path.
     */
    @GET("catalogue/v7/")
    fun getCatalogue(
        @QueryMap extendParams: ExtendParams,
        @Query("fields") fields: String?,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("categories/v6/")
    fun getCategories(
        @Query("fields") fields: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Unlike getCatalogue, this overload sends allow_download and has_subtitles as Int? rather
     * than Boolean?, so the server sees has_subtitles=1 here where getCatalogue sends
     * has_subtitles=true. The ExtendParams entries are inserted between fields and sort. If that
     * map also holds a key passed explicitly, both copies are sent.
     */
    @GET("collection/catalog/v7/")
    fun getCollectionCatalog(
        @Query("id") id: Int,
        @Query("from") from: Int,
        @Query("to") to: Int,

        @Query("withpreorderable") withPreorderable: Boolean?,
        @Query("fields") fields: String?,

        @QueryMap extendParams: ExtendParams,

        @Query("sort") sort: String?,
        @Query("rating_model") ratingModel: String?,
        @Query("rating_part") ratingPart: String?,
        @Query("category") category: Int?,
        @Query("genre") genre: IntArray?,
        @Query("paid_type") paidType: Array<String>?,
        @Query("country") country: IntArray?,
        @Query("year_from") yearFrom: Int?,
        @Query("year_to") yearTo: Int?,
        @Query("allow_download") allowDownload: Int?,
        @Query("has_localization") hasLocalization: Int?,
        @Query("has_subtitles") hasSubtitles: Int?,
        @Query("language") language: IntArray?,
        @Query("uhd_available") uhdAvailable: Int?,
        @Query("has_5_1") has51: Int?,
        @Query("ivi_rating_10_gte") ivRating10Gte: Int?,

        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Sends both an ExtendParams map and a FilterParams map for one collection, in that order.
     * withpreorderable goes out as true or false and is dropped when null.
     */
    @GET("collection/catalog/v7/")
    fun getCollectionCatalog(
        @Query("id") id: Int,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @QueryMap extendParams: ExtendParams,
        @Query("withpreorderable") withPreorderable: Boolean?,
        @QueryMap filterParams: FilterParams,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * client_time is non-null, so this overload always sends it. paid_type repeats once per array
     * element, as in getCatalogue.
     */
    @GET("collection/catalog/v7/")
    fun getCollectionCatalog(
        @Query("id") id: Int,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @QueryMap extendParams: ExtendParams,
        @Query("client_time") clientTime: String,

        @Query("paid_type") paidType: Array<String>?,
        @Query("sort") sort: String?,
        @Query("rating_model") ratingModel: String?,
        @Query("rating_part") ratingPart: String?,
        @Query("fields") fields: String?,

        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * from and to are nullable here, so passing null for both requests the collection with no
     * paging keys at all.
     */
    @GET("collection/catalog/v7/")
    fun getCollectionCatalog(
        @Query("id") id: Int,
        @Query("from") from: Int?,
        @Query("to") to: Int?,
        @Query("fields") fields: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * This overload has no explicit id key. The request carries only what ExtendParams, fields,
     * from, to and DefaultParams supply.
     */
    @GET("collection/catalog/v7/")
    fun getCollectionCatalog(
        @QueryMap extendParams: ExtendParams,
        @Query("fields") fields: String?,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Looks up the same endpoint as the next overload, but by numeric id rather than by hru, so
     * each call sends only one of the two keys.
     */
    @GET("collectioninfo/v5/")
    fun getCollectionInfo(
        @Query("id") id: Int,
        @Query("fields") fields: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("collectioninfo/v5/")
    fun getCollectionInfo(
        @Query("hru") hru: String,
        @Query("fields") fields: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * preference_type is omitted when null, which leaves only the paging keys and the
     * DefaultParams entries.
     */
    @GET("collection/user_preference/v7")
    fun getCollectionUserPreference(
        @Query("preference_type") preferenceType: String?,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("collections/v5/")
    fun getCollections(
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("fields") fields: String?,
        @QueryMap extendParams: ExtendParams,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * purchasable is a non-null Boolean and is always sent as true or false, unlike the nullable
     * filters beside it, which vanish when null. cont_genre repeats once per array element.
     */
    @GET("collections/v5/")
    fun getCollections(
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("client_time") clientTime: String,

        @Query("paid_type") paidType: Array<String>?,
        @Query("scenario") scenario: String?,
        @Query("sort") sort: String?,
        @Query("cont_genre") contGenre: IntArray?,
        @Query("cont_category") contCategory: Int?,
        @Query("purchasable") purchasable: Boolean,
        @Query("content_id") contentId: Int?,
        @Query("compilation_id") compilationId: Int?,

        @Query("fields") fields: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * age_restriction_id is left out when null, so a tag-only call sends just tag plus the
     * DefaultParams entries.
     */
    @GET("collections/v5/")
    fun getCollections(
        @Query("tag") tag: String,
        @Query("age_restriction_id") ageRestriction: Int?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * fake and adv_order_id are omitted when null, while hru is required.
     */
    @GET("compilationinfo/v7/")
    fun getCompilationInfo(
        @Query("hru") hru: String,
        @Query("fields") fields: String?,
        @Query("fake") fake: Boolean?,
        @Query("adv_order_id") advOrderId: Int?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * contentType fills the start of the first path segment, so "video" turns the path into
     * videoinfo/v7/. Retrofit percent-encodes the value, so a slash in it is sent as %2F rather
     * than splitting the path, and a null value throws before any request is made.
     */
    @GET("{contentType}info/v7/")
    fun getContentInfo(
        @Path("contentType") contentType: String,
        @Query("id") id: Int,
        @Query("fake") fake: Boolean?,
        @Query("mark_as_purchased") markAsPurchased: Boolean?,
        @Query("fields") fields: String?,
        @Query("adv_order_id") advOrderId: Int?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Here contentType is a whole path segment, so "video" gives video/persons/v5/.
     */
    @GET("{contentType}/persons/v5/")
    fun getContentPersons(
        @Path("contentType") contentType: String,
        @Query("id") id: Int,
        @Query("fields") fields: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * fake is a non-null Boolean and is always sent as true or false.
     */
    @GET("{contentType}/watchtime/v6/")
    fun getContentWatchtime(
        @Path("contentType") contentType: String,
        @Query("id") id: Int,
        @Query("fake") fake: Boolean,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("countries/v6/")
    fun getCountries(@QueryMap parameters: DefaultParams): OnlyByteResult

    /**
     * Sends PartnerParams instead of DefaultParams, so only that map's entries accompany the
     * request.
     */
    @GET("geocheck/country/v5/")
    fun getCountry(@QueryMap partnerParams: PartnerParams): OnlyByteResult

    /**
     * The Kotlin name genreId is sent under the query key id.
     */
    @GET("genreinfo/v5/")
    fun getGenreInfo(
        @Query("id") genreId: Int,
        @Query("fields") fields: String?,
        @Query("adv_order_id") advOrderId: Int?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * metaGenre repeats once per element and is omitted when null or empty.
     */
    @GET("hydra/get/onboarding/v7/")
    fun getHydraOnboarding(
        @Query("from") from: Int,
        @Query("to") to: Int,

        @Query("meta_genre") metaGenre: IntArray?,
        @Query("fields") fields: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Both recommendation overloads share one path. This one requires id and scenario_id. The next
     * one makes both nullable and adds a repeated paid_type, so a null id there drops the id key
     * entirely.
     */
    @GET("hydra/get/recommendation/v7/")
    fun getHydraRecommendations(
        @Query("id") id: Int,
        @Query("scenario_id") scenarioId: String,
        @Query("top") top: Int,
        @Query("kind") kind: Int,
        @Query("fields") fields: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("hydra/get/recommendation/v7/")
    fun getHydraRecommendations(
        @Query("scenario_id") scenarioId: String?,
        @Query("top") top: Int,
        @Query("kind") kind: Int,

        @Query("fields") fields: String?,
        @Query("id") id: Int?,
        @Query("paid_type") paidType: Array<String>?,

        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("landing/v1/")
    fun getLanding(
        @QueryMap extendParams: ExtendParams,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("landing/subscriptions/v1/")
    fun getLandingSubscriptions(@QueryMap parameters: DefaultParams): OnlyByteResult

    @GET("languages/v5/")
    fun getLanguages(@QueryMap parameters: DefaultParams): OnlyByteResult

    /**
     * Has the same shape as getAutoCompleteCommon, but pages with from and to instead of limit.
     */
    @GET("livesearch/v7/")
    fun getLiveSearch(
        @Query("query") query: String,
        @Query("withpreorderable") withPreorderable: Int,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("fields") fields: String?,
        @Query("restrict") restrict: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Each array element becomes its own key. For example, contentId = intArrayOf(1, 2) with
     * compilationId = null sends only content_id=1&content_id=2 ahead of the DefaultParams
     * entries.
     */
    @GET("hydra/match/v7/")
    fun getMatch(
        @Query("content_id") contentId: IntArray?,
        @Query("compilation_id") compilationId: IntArray?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("video/next/v7/")
    fun getNextVideo(
        @Query("content_id") contentId: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Forms a pair with getPrevVideoFromCompilation: both send content_id and an optional fields
     * key, to the next and prev paths respectively.
     */
    @GET("videofromcompilation/next/v7/")
    fun getNextVideoFromCompilation(
        @Query("content_id") contentId: Int,
        @Query("fields") fields: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("user/notification_state/list/v5/")
    fun getNotificationsSettings(@QueryMap parameters: DefaultParams): OnlyByteResult

    /**
     * The pages overloads end with RetrofitParams instead of DefaultParams. width is always sent,
     * while query, restrict and person_type disappear when null.
     */
    @GET("pages/v5/")
    fun getPages(
        @Query("width") width: Int,
        @Query("id") id: Int,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("fields") fields: String?,
        @Query("restrict") restrict: String?,
        @Query("query") query: String?,
        @Query("person_type") personType: Int?,
        @QueryMap retrofitParams: RetrofitParams
    ): OnlyByteResult

    /**
     * ExtendParams sits between fields and restrict, so its entries appear in the middle of the
     * query string.
     */
    @GET("pages/v5/")
    fun getPages(
        @Query("width") width: Int,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("fields") fields: String?,
        @QueryMap extendParams: ExtendParams,
        @Query("restrict") restrict: String?,
        @Query("person_type") personType: Int?,
        @QueryMap retrofitParams: RetrofitParams
    ): OnlyByteResult

    @GET("pages/v5/")
    fun getPages(
        @QueryMap extendParams: ExtendParams,
        @Query("fields") fields: String?,
        @QueryMap retrofitParams: RetrofitParams
    ): OnlyByteResult

    /**
     * The Kotlin name pre_order is sent under withpreorderable as a plain number.
     */
    @GET("person/catalogue/v7/")
    fun getPersonCatalogue(
        @Query("fields") fields: String?,
        @Query("id") id: Int,
        @Query("withpreorderable") pre_order: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Here withpreorderable is a Boolean sent as true or false, whereas getPersonCatalogue sends
     * the same key as an Int. fake is always sent as well.
     */
    @GET("personinfo/v5/")
    fun getPersonInfo(
        @Query("fields") fields: String?,
        @Query("fake") fake: Boolean,
        @Query("withpreorderable") withPreorderable: Boolean,
        @Query("id") id: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("persons/v5/")
    fun getPersons(
        @Query("fields") fields: String?,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @QueryMap extendParams: ExtendParams,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * randomize is non-null and always sent as true or false.
     */
    @GET("polls/v5/")
    fun getPolls(
        @Query("poll_id") pollId: Int,
        @Query("randomize") randomize: Boolean,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("videofromcompilation/prev/v7/")
    fun getPrevVideoFromCompilation(
        @Query("content_id") content_id: Int,
        @Query("fields") fields: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("support/issues_categories/")
    fun getProblemCategories(
        @Query("fields") fields: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("promo/v7/")
    fun getPromo(
        @QueryMap extendParams: ExtendParams,
        @Query("fields") fields: String?,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Builds a contentType-prefixed path on v6, for example video/user/rate/v6/ for "video",
     * whereas setRating posts to the v5 path.
     */
    @GET("{contentType}/user/rate/v6/")
    fun getRating(
        @Path("contentType") contentType: String,
        @Query("id") id: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("seasoninfo/v7/")
    fun getSeasonInfo(
        @Query("id") id: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("support/phone/v6/")
    fun getSupportInfo(@QueryMap parameters: DefaultParams): OnlyByteResult

    /**
     * page_id is dropped when null.
     */
    @GET("tabs/pages/v5/")
    fun getTabsPages(
        @Query("id") id: Int,
        @Query("page_id") pageId: Int?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("telecastinfo/v6/")
    fun getTelecastInfo(
        @Query("id") id: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Each channel id becomes its own tvchannel key, and an empty array sends none. from_time and
     * to_time are passed through as given, and back and forward are omitted when null.
     */
    @GET("telecasts/v6/")
    fun getTelecasts(
        @Query("tvchannel") tChannel: IntArray,
        @Query("from_time") fRom: String?,
        @Query("to_time") to: String?,
        @Query("back") back: Int?,
        @Query("forward") forward: Int?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET
    fun getTextFromUrl(
        @Url url: String,
        @QueryMap partnerParams: PartnerParams
    ): OnlyByteResult

    /**
     * The only method here that takes no parameters, so the request carries no shared map entries.
     */
    @GET("timestamp/v5/")
    fun getTimestamp(): OnlyByteResult

    @GET("tvchannel/categories/v6/")
    fun getTvCategories(@QueryMap parameters: DefaultParams): OnlyByteResult

    @GET("tvchannel/get/v6/")
    fun getTvChannel(
        @Query("id") id: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Both id and hru are nullable. Whichever is null is dropped, and passing both sends both.
     */
    @GET("tvchannelinfo/v6/")
    fun getTvChannelInfo(
        @Query("id") id: Int?,
        @Query("hru") hru: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * uhd is sent as true or false, and every filter here is omitted when null.
     */
    @GET("tvchannels/v6/")
    fun getTvChannels(
        @Query("category") category: Int?,
        @Query("from") from: Int?,
        @Query("to") to: Int?,

        @Query("uhd") uhd: Boolean?,

        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * tags is a List, which expands per element like the arrays: listOf("a", "b") sends
     * tags=a&tags=b.
     */
    @GET("tvchannels/v6/")
    fun getTvChannels(
        @QueryMap extendParams: ExtendParams,
        @Query("tags") tags: List<String>?,
        @Query("fields") fields: String?,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Both paging keys are nullable here, unlike the overload below, which requires them.
     */
    @GET("unfinished/video/v7/")
    fun getUnfinishedVideo(
        @Query("from") from: Int?,
        @Query("to") to: Int?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("unfinished/video/v7/")
    fun getUnfinishedVideo(
        @QueryMap extendParams: ExtendParams,
        @Query("fields") fields: String?,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * fake is an Int here, while most other endpoints send fake as a Boolean.
     */
    @GET("user/favourites/v7/")
    fun getUserFavourites(
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("fake") fake: Int,
        @Query("withpreorderable") withPreorderable: Int,
        @Query("fields") fields: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("user/favourites/v7/")
    fun getUserFavourites(
        @QueryMap extendParams: ExtendParams,
        @Query("fields") fields: String?,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("user_preference/v5/")
    fun getUserPreference(
        @Query("preference_type") preferenceType: String?,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Sends MasterParams as the shared map instead of DefaultParams.
     */
    @GET("user/segment/v5/")
    fun getUserSegment(
        @Query("segment") segment: String?,
        @QueryMap masterParams: MasterParams
    ): OnlyByteResult

    /**
     * The Kotlin name masterUid is sent under the query key uid, together with CustomParams.
     */
    @GET("appversioninfo/v5/")
    fun getVersionInfo(
        @Query("uid") masterUid: String,
        @QueryMap parameters: CustomParams
    ): OnlyByteResult

    /**
     * id, uid, repeat and ts are non-null and always sent, with repeat written as true or false.
     * audio_channels is dropped when null.
     */
    @GET("video/get/v7/")
    fun getVideoDescriptor(
        @Query("id") id: Int,
        @Query("uid") uid: String,
        @Query("repeat") repeat: Boolean,
        @Query("ts") ts: String,
        @Query("audio_channels") audioChannels: Int?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * The id array expands per element: intArrayOf(10, 11) sends id=10&id=11.
     */
    @GET("video/watchtime/v6/")
    fun getVideoWatchtimes(
        @Query("fake") fake: Boolean,
        @Query("id") id: IntArray,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * season is omitted when null, while fake and mark_as_purchased are always sent.
     */
    @GET("videofromcompilation/v7/")
    fun getVideosFromCompilation(
        @Query("id") id: Int,
        @Query("season") season: Int?,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("fake") fake: Boolean,
        @Query("mark_as_purchased") markAsPurchased: Boolean,
        @Query("fields") fields: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * showunavailable is always sent as a number, and filter_compilations is dropped when null.
     */
    @GET("watchhistory/v7/")
    fun getWatchHistory(
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("showunavailable") showunavailable: Int,
        @Query("fields") fields: String?,
        @Query("filter_compilations") filterCompilations: Boolean?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("search/preset/v5/")
    fun searchPresets(
        @Query("from") from: Int,
        @Query("to") to: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("search/recommendations/v7/")
    fun searchRecommendations(
        @Query("limit") limit: Int,
        @Query("withpreorderable") withPreorderable: Int,
        @QueryMap extendParams: ExtendParams,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * get_search_cookie is always sent. restrict is dropped when null, and ExtendParams entries
     * follow it.
     */
    @GET("search/recommendations/v7/")
    fun searchRecommendations(
        @Query("query") query: String,
        @Query("get_search_cookie") getSearchCookie: Boolean,
        @Query("restrict") restrict: String?,
        @QueryMap extendParams: ExtendParams,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("search/recommendations/v7/")
    fun searchRecommendations(
        @QueryMap extendParams: ExtendParams,
        @Query("fields") fields: String?,
        @Query("from") from: Int,
        @Query("to") to: Int, @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Each search path has three overloads. Only the middle one takes query explicitly, so the
     * other two send a query key only if ExtendParams contains one.
     */
    @GET("search/semantic/v7/")
    fun searchSemantic(
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("withpreorderable") withPreorderable: Int,
        @QueryMap extendParams: ExtendParams,
        @Query("restrict") restrict: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("search/semantic/v7/")
    fun searchSemantic(
        @Query("query") query: String,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("withpreorderable") withPreorderable: Int,
        @Query("restrict") restrict: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("search/semantic/v7/")
    fun searchSemantic(
        @QueryMap extendParams: ExtendParams,
        @Query("fields") fields: String?,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("restrict") restrict: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Mirrors the searchSemantic overloads against search/v7/. In the first overload, ExtendParams
     * sits between withpreorderable and restrict.
     */
    @GET("search/v7/")
    fun searchVideo(
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("withpreorderable") withPreorderable: Int,
        @QueryMap extendParams: ExtendParams,
        @Query("restrict") restrict: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("search/v7/")
    fun searchVideo(
        @Query("query") query: String,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("withpreorderable") withPreorderable: Int,
        @Query("restrict") restrict: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("search/v7/")
    fun searchVideo(
        @QueryMap extendParams: ExtendParams,
        @Query("fields") fields: String?,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("restrict") restrict: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Sends only CustomParams, with no endpoint-specific key.
     */
    @GET("user/is_personalizable/")
    fun isPersonalizable(@QueryMap parameters: CustomParams): OnlyByteResult

    /**
     * favourite_type is non-null and always sent, alongside the contentType-prefixed path.
     */
    @GET("{contentType}/favourite/v5/check/")
    fun checkIsFavourite(
        @Path("contentType") contentType: String,
        @Query("id") id: Int,
        @Query("favourite_type") favouriteType: String,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Both arrays are required, but an empty one contributes no keys, so checking only
     * compilations can pass intArrayOf() for content_id.
     */
    @GET("favourite/v5/check/")
    fun checkFavourite(
        @Query("content_id") content_id: IntArray,
        @Query("compilation_id") compilation_id: IntArray,
        @Query("favourite_type") favourite_type: String,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("{contentType}/user_bad_advice/v7/check")
    fun checkIsBadAdvice(
        @Path("contentType") contentType: String,
        @Query("id") id: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("geocheck/whoami/v6/")
    fun checkWhoAmI(
        @Query("platform") platform: String?,
        @QueryMap headers: Map<String, String>,
        @QueryMap parameters: CustomParams
    ): OnlyByteResult

    @FormUrlEncoded
    @POST("watchhistory/v5/compilation/delete")
    fun deleteCompilationWatchHistory(
        @Field("content_id") contentId: Int,
        @FieldMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Paired with addToBadAdvice: both post the id field to a contentType-prefixed path and differ
     * only in the last path segment.
     */
    @FormUrlEncoded
    @POST("{contentType}/user_bad_advice/v7/delete")
    fun deleteFromBadAdvice(
        @Path("contentType") contentType: String,
        @Field("id") id: Int,
        @FieldMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Paired with hidePurchase: both send object_id and object_type in the body and differ only in
     * path.
     */
    @FormUrlEncoded
    @POST("user/objects/hidden/delete/v5/")
    fun deleteHiddenPurchase(
        @Field("object_id") objectId: Int,
        @Field("object_type") objectType: String,
        @FieldMap parameters: DefaultParams
    ): OnlyByteResult

    @FormUrlEncoded
    @POST("watchhistory/v5/delete")
    fun deleteWatchHistory(
        @Field("content_id") contentId: Int,
        @FieldMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("user/ab-tests/v7/")
    fun getAbTests(@QueryMap parameters: CustomParams): OnlyByteResult

    @FormUrlEncoded
    @POST("{contentType}/user_bad_advice/v7/add")
    fun addToBadAdvice(
        @Path("contentType") contentType: String,
        @Field("id") id: Int,
        @FieldMap parameters: DefaultParams
    ): OnlyByteResult

    @FormUrlEncoded
    @POST("{contentType}/favourite/v5/add")
    fun addToFavourite(
        @Path("contentType") contentType: String,
        @Field("id") id: Int,
        @Field("favourite_type") favouriteType: String,
        @FieldMap parameters: DefaultParams
    ): OnlyByteResult

    @FormUrlEncoded
    @POST("user/objects/hidden/add/v5/")
    fun hidePurchase(
        @Field("object_id") objectId: Int,
        @Field("object_type") objectType: String,
        @FieldMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * criterion_id is omitted from the body when null, while rate is always sent as its Int.
     */
    @FormUrlEncoded
    @POST("{contentType}/user/rate/v5")
    fun setRating(
        @Path("contentType") contentType: String,
        @Field("id") id: Int,
        @Field("rate") rate: Int,
        @Field("criterion_id") criterionId: Int?,
        @FieldMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * The Kotlin names versionDrm and logCat map to verimatrix_id and log. If both are null, the
     * body consists of the DefaultParams entries alone.
     */
    @FormUrlEncoded
    @POST("log/device/problem/v5/")
    fun logProblem(
        @Field("verimatrix_id") versionDrm: String?,
        @Field("log") logCat: String?,
        @FieldMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * The caller's string becomes the {action} segment. The id array becomes repeated id fields in
     * the body, so intArrayOf(4, 5) sends id=4&id=5.
     */
    @FormUrlEncoded
    @POST("collection/user_preference/v5/{action}")
    fun modifyCollectionUserPreference(
        @Path("action") path: String,
        @Field("preference_type") preferenceType: String?,
        @Field("id") id: IntArray,
        @FieldMap parameters: DefaultParams
    ): OnlyByteResult

    @FormUrlEncoded
    @POST("user_preference/v5/add_mass")
    fun modifyContentUserPreference(
        @Field("ids") ids: String,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Fills two path segments, so contentType "video" with action "add" posts to
     * video/user_preference/v5/add.
     */
    @FormUrlEncoded
    @POST("{contentType}/user_preference/v5/{action}")
    fun modifyUserPreference(
        @Path("contentType") contentType: String,
        @Path("action") path: String,
        @Field("preference_type") preferenceType: String?,
        @Field("id") id: Int,
        @FieldMap parameters: DefaultParams
    ): OnlyByteResult

    @FormUrlEncoded
    @POST("{contentType}/favourite/v5/delete")
    fun removeFromFavourite(
        @Path("contentType") contentType: String,
        @Field("id") id: Int,
        @Field("favourite_type") favouriteType: String,
        @FieldMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * message_category_id, delivery_category_id and the DefaultParams entries go into the URL.
     * Only state is in the form body, and that single field satisfies the form-encoding
     * requirement.
     */
    @FormUrlEncoded
    @POST("user/notification_state/v5/")
    fun saveNotificationsSettings(
        @Query("message_category_id") messageCategoryId: Int,
        @Query("delivery_category_id") deliveryCategoryId: Int,
        @QueryMap queryParameters: DefaultParams,
        @Field("state") state: Int
    ): OnlyByteResult

    /**
     * email and phone are each dropped from the body when null.
     */
    @FormUrlEncoded
    @POST("user/change/payment_credentials/v5/")
    fun savePaymentCredentials(
        @Field("email") email: String?,
        @Field("phone") phone: String?,
        @FieldMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * person_type here is a single optional Int, whereas the next overload requires an IntArray
     * that repeats one key per type.
     */
    @GET("persons/search/v5/")
    fun searchPersons(
        @Query("from") from: Int,
        @Query("to") to: Int,
        @QueryMap extendParams: ExtendParams,
        @Query("person_type") personType: Int?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("persons/search/v5/")
    fun searchPersons(
        @Query("query") query: String,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("person_type") personType: IntArray,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("persons/search/v5/")
    fun searchPersons(
        @QueryMap extendParams: ExtendParams,
        @Query("fields") fields: String?,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * This form POST requires every field, including master_uid. The GET overload below makes each
     * value nullable, sends them in the query string, and has no master_uid.
     */
    @FormUrlEncoded
    @POST("support/v5/")
    fun sendReport(
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("subject") subject: String,
        @Field("body") body: String,
        @Field("uid") uid: String,
        @Field("master_uid") masterUid: String,
        @FieldMap parameters: DefaultParams
    ): OnlyByteResult

    @GET("support/v5/")
    fun sendReport(
        @Query("name") name: String?,
        @Query("email") email: String?,
        @Query("subject") subject: String?,
        @Query("body") body: String?,
        @Query("uid") uid: String?,
        @QueryMap parameters: DefaultParams
    ): OnlyByteResult

    /**
     * Retrofit applies this Content-Type to the RequestBody, overriding whatever media type the
     * body itself carries. session and the CustomParams entries go into the URL.
     */
    @Headers("Content-Type: application/json")
    @POST("watchhistory/v5/")
    fun sendWatchHistory(
        @Query("session") session: String,
        @QueryMap parameters: CustomParams,
        @Body body: RequestBody
    ): OnlyByteResult

    /**
     * Both setters post to user/properties/v5 with one nullable flag. When the flag is null, the
     * body holds only the map entries: MasterParams here and DefaultParams in setAgreedGdpr.
     */
    @FormUrlEncoded
    @POST("user/properties/v5")
    fun setAgreedContactsTransfer(
        @Field("agreed_contacts_transfer") agreedContactsTransfer: Boolean?,
        @FieldMap masterParams: MasterParams
    ): OnlyByteResult

    @FormUrlEncoded
    @POST("user/properties/v5")
    fun setAgreedGdpr(
        @Field("agreed_gdpr") agreedGdpr: Boolean?,
        @FieldMap parameters: DefaultParams
    ): OnlyByteResult

    companion object {

    }
}
