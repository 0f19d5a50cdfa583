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
import ru.valvonex.models.ActionParams

/**
 * Reads and writes ActionParams: its @Value fields by JSON key, and in this order in a parcel.
 */
class ActionParamsObjectMap : ObjectMap<ActionParams> {
    override fun getCurrentVersion(): Int = 1421173258

    override fun create(): ActionParams = ActionParams()

    override fun createArray(capacity: Int): Array<ActionParams?> = arrayOfNulls(capacity)

    override fun read(key: String, obj: ActionParams, json: JsonParser, node: JsonNode?): Boolean {
        when (key) {
            "play" -> obj.play = JacksonJsoner.tryParseBoolean(json)
            "trailer" -> obj.trailer = JacksonJsoner.tryParseBoolean(json)
            "buy" -> obj.buy = JacksonJsoner.tryParseBoolean(json)
            "auto" -> obj.auto = JacksonJsoner.tryParseBoolean(json)
            "rate" -> obj.rate = JacksonJsoner.tryParseBoolean(json)
            "renew_period" -> obj.renew_period = JacksonJsoner.tryParseInteger(json)
            "episode" -> obj.episode = JacksonJsoner.tryParseInteger(json)
            "resumeTime" -> obj.resumeTime = JacksonJsoner.tryParseInteger(json)
            "genre" -> obj.genre = JacksonJsoner.tryParseInteger(json)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "mark_id" -> obj.markId = JacksonJsoner.tryParseInteger(json)
            "content_id" -> obj.contentId = JacksonJsoner.tryParseInteger(json)
            "compilation_id" -> obj.compilationId = JacksonJsoner.tryParseInteger(json)
            "season_id" -> obj.season_id = JacksonJsoner.tryParseInteger(json)
            "season" -> obj.season = JacksonJsoner.tryParseInteger(json)
            "purchasable" -> obj.purchasable = JacksonJsoner.tryParseBoolean(json)
            "purchase_options" -> obj.purchase_options = JacksonJsoner.tryParseBoolean(json)
            "start_at" -> obj.start_at = json.valueAsString?.intern() ?: ""
            "trailer_id" -> obj.trailer_id = JacksonJsoner.tryParseInteger(json)
            "sort" -> obj.sort = json.valueAsString?.intern() ?: ""
            "secret_activate" -> obj.secret_activate = JacksonJsoner.tryParseBoolean(json)
            "type" -> obj.type = JacksonJsoner.readEnum(json.valueAsString, ru.valvonex.models.PopupType::class.java)
            "without_limitation" -> obj.without_limitation = JacksonJsoner.tryParseBoolean(json)
            "code" -> obj.code = json.valueAsString?.intern() ?: ""
            "paid_type" -> obj.paid_type = JacksonJsoner.readEnum(json.valueAsString, ru.valvonex.models.content.ContentPaidType::class.java)
            "quality" -> obj.quality = JacksonJsoner.readEnum(json.valueAsString, ru.valvonex.models.billing.ProductQuality::class.java)
            "is_trial" -> obj.isTrial = JacksonJsoner.tryParseBoolean(json)
            "ownership_type" -> obj.ownership_type = JacksonJsoner.readEnum(json.valueAsString, ru.valvonex.models.billing.OwnershipType::class.java)
            "subscription_id" -> obj.subscription_id = JacksonJsoner.tryParseInteger(json)
            "tvchannel_title" -> obj.tvchannel_title = json.valueAsString?.intern() ?: ""
            "webview" -> obj.webView = json.valueAsString?.intern() ?: ""
            "url" -> obj.url = json.valueAsString?.intern() ?: ""
            "n_content" -> obj.n_content = json.valueAsString?.intern() ?: ""
            "n_source" -> obj.n_source = json.valueAsString?.intern() ?: ""
            "n_campaign" -> obj.n_campaign = json.valueAsString?.intern() ?: ""
            "n_medium" -> obj.n_medium = json.valueAsString?.intern() ?: ""
            "page_id" -> obj.page_id = JacksonJsoner.tryParseInteger(json)
            "e2e_auth" -> obj.e2e_auth = JacksonJsoner.tryParseBoolean(json)
            "certificate_key" -> obj.certificate_key = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    override fun read(obj: ActionParams, parcel: Parcel) {
        obj.play = Serializer.readBoolean(parcel)
        obj.trailer = Serializer.readBoolean(parcel)
        obj.buy = Serializer.readBoolean(parcel)
        obj.auto = Serializer.readBoolean(parcel)
        obj.rate = Serializer.readBoolean(parcel)
        obj.renew_period = parcel.readInt()
        obj.episode = parcel.readInt()
        obj.resumeTime = parcel.readInt()
        obj.genre = parcel.readInt()
        obj.id = parcel.readInt()
        obj.markId = parcel.readInt()
        obj.contentId = parcel.readInt()
        obj.compilationId = parcel.readInt()
        obj.season_id = parcel.readInt()
        obj.season = parcel.readInt()
        obj.purchasable = Serializer.readBoolean(parcel)
        obj.purchase_options = Serializer.readBoolean(parcel)
        obj.start_at = parcel.readString()?.intern() ?: ""
        obj.trailer_id = parcel.readInt()
        obj.sort = parcel.readString()?.intern() ?: ""
        obj.secret_activate = Serializer.readBoolean(parcel)
        obj.type = Serializer.readEnum(parcel, ru.valvonex.models.PopupType::class.java)
        obj.without_limitation = Serializer.readBoolean(parcel)
        obj.code = parcel.readString()?.intern() ?: ""
        obj.paid_type = Serializer.readEnum(parcel, ru.valvonex.models.content.ContentPaidType::class.java)
        obj.quality = Serializer.readEnum(parcel, ru.valvonex.models.billing.ProductQuality::class.java)
        obj.isTrial = Serializer.readBoolean(parcel)
        obj.ownership_type = Serializer.readEnum(parcel, ru.valvonex.models.billing.OwnershipType::class.java)
        obj.subscription_id = parcel.readInt()
        obj.tvchannel_title = parcel.readString()?.intern() ?: ""
        obj.webView = parcel.readString()?.intern() ?: ""
        obj.url = parcel.readString()?.intern() ?: ""
        obj.n_content = parcel.readString()?.intern() ?: ""
        obj.n_source = parcel.readString()?.intern() ?: ""
        obj.n_campaign = parcel.readString()?.intern() ?: ""
        obj.n_medium = parcel.readString()?.intern() ?: ""
        obj.page_id = parcel.readInt()
        obj.e2e_auth = Serializer.readBoolean(parcel)
        obj.certificate_key = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: ActionParams, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.play)
        Serializer.writeBoolean(parcel, obj.trailer)
        Serializer.writeBoolean(parcel, obj.buy)
        Serializer.writeBoolean(parcel, obj.auto)
        Serializer.writeBoolean(parcel, obj.rate)
        parcel.writeInt(obj.renew_period)
        parcel.writeInt(obj.episode)
        parcel.writeInt(obj.resumeTime)
        parcel.writeInt(obj.genre)
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.markId)
        parcel.writeInt(obj.contentId)
        parcel.writeInt(obj.compilationId)
        parcel.writeInt(obj.season_id)
        parcel.writeInt(obj.season)
        Serializer.writeBoolean(parcel, obj.purchasable)
        Serializer.writeBoolean(parcel, obj.purchase_options)
        parcel.writeString(obj.start_at ?: "")
        parcel.writeInt(obj.trailer_id)
        parcel.writeString(obj.sort ?: "")
        Serializer.writeBoolean(parcel, obj.secret_activate)
        Serializer.writeEnum(parcel, obj.type)
        Serializer.writeBoolean(parcel, obj.without_limitation)
        parcel.writeString(obj.code ?: "")
        Serializer.writeEnum(parcel, obj.paid_type)
        Serializer.writeEnum(parcel, obj.quality)
        Serializer.writeBoolean(parcel, obj.isTrial)
        Serializer.writeEnum(parcel, obj.ownership_type)
        parcel.writeInt(obj.subscription_id)
        parcel.writeString(obj.tvchannel_title ?: "")
        parcel.writeString(obj.webView ?: "")
        parcel.writeString(obj.url ?: "")
        parcel.writeString(obj.n_content ?: "")
        parcel.writeString(obj.n_source ?: "")
        parcel.writeString(obj.n_campaign ?: "")
        parcel.writeString(obj.n_medium ?: "")
        parcel.writeInt(obj.page_id)
        Serializer.writeBoolean(parcel, obj.e2e_auth)
        parcel.writeString(obj.certificate_key ?: "")
    }

    override fun clone(source: ActionParams): ActionParams {
        val result = create()
        result.play = source.play
        result.trailer = source.trailer
        result.buy = source.buy
        result.auto = source.auto
        result.rate = source.rate
        result.renew_period = source.renew_period
        result.episode = source.episode
        result.resumeTime = source.resumeTime
        result.genre = source.genre
        result.id = source.id
        result.markId = source.markId
        result.contentId = source.contentId
        result.compilationId = source.compilationId
        result.season_id = source.season_id
        result.season = source.season
        result.purchasable = source.purchasable
        result.purchase_options = source.purchase_options
        result.start_at = source.start_at
        result.trailer_id = source.trailer_id
        result.sort = source.sort
        result.secret_activate = source.secret_activate
        result.type = source.type
        result.without_limitation = source.without_limitation
        result.code = source.code
        result.paid_type = source.paid_type
        result.quality = source.quality
        result.isTrial = source.isTrial
        result.ownership_type = source.ownership_type
        result.subscription_id = source.subscription_id
        result.tvchannel_title = source.tvchannel_title
        result.webView = source.webView
        result.url = source.url
        result.n_content = source.n_content
        result.n_source = source.n_source
        result.n_campaign = source.n_campaign
        result.n_medium = source.n_medium
        result.page_id = source.page_id
        result.e2e_auth = source.e2e_auth
        result.certificate_key = source.certificate_key
        return result
    }

    override fun equals(obj1: ActionParams, obj2: ActionParams): Boolean {
        return obj1.play == obj2.play
                && obj1.trailer == obj2.trailer
                && obj1.buy == obj2.buy
                && obj1.auto == obj2.auto
                && obj1.rate == obj2.rate
                && obj1.renew_period == obj2.renew_period
                && obj1.episode == obj2.episode
                && obj1.resumeTime == obj2.resumeTime
                && obj1.genre == obj2.genre
                && obj1.id == obj2.id
                && obj1.markId == obj2.markId
                && obj1.contentId == obj2.contentId
                && obj1.compilationId == obj2.compilationId
                && obj1.season_id == obj2.season_id
                && obj1.season == obj2.season
                && obj1.purchasable == obj2.purchasable
                && obj1.purchase_options == obj2.purchase_options
                && obj1.start_at == obj2.start_at
                && obj1.trailer_id == obj2.trailer_id
                && obj1.sort == obj2.sort
                && obj1.secret_activate == obj2.secret_activate
                && obj1.type == obj2.type
                && obj1.without_limitation == obj2.without_limitation
                && obj1.code == obj2.code
                && obj1.paid_type == obj2.paid_type
                && obj1.quality == obj2.quality
                && obj1.isTrial == obj2.isTrial
                && obj1.ownership_type == obj2.ownership_type
                && obj1.subscription_id == obj2.subscription_id
                && obj1.tvchannel_title == obj2.tvchannel_title
                && obj1.webView == obj2.webView
                && obj1.url == obj2.url
                && obj1.n_content == obj2.n_content
                && obj1.n_source == obj2.n_source
                && obj1.n_campaign == obj2.n_campaign
                && obj1.n_medium == obj2.n_medium
                && obj1.page_id == obj2.page_id
                && obj1.e2e_auth == obj2.e2e_auth
                && obj1.certificate_key == obj2.certificate_key
    }

    override fun hashCode(obj: ActionParams): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.play)
        result = 31 * result + Objects.hashCode(obj.trailer)
        result = 31 * result + Objects.hashCode(obj.buy)
        result = 31 * result + Objects.hashCode(obj.auto)
        result = 31 * result + Objects.hashCode(obj.rate)
        result = 31 * result + Objects.hashCode(obj.renew_period)
        result = 31 * result + Objects.hashCode(obj.episode)
        result = 31 * result + Objects.hashCode(obj.resumeTime)
        result = 31 * result + Objects.hashCode(obj.genre)
        result = 31 * result + Objects.hashCode(obj.id)
        result = 31 * result + Objects.hashCode(obj.markId)
        result = 31 * result + Objects.hashCode(obj.contentId)
        result = 31 * result + Objects.hashCode(obj.compilationId)
        result = 31 * result + Objects.hashCode(obj.season_id)
        result = 31 * result + Objects.hashCode(obj.season)
        result = 31 * result + Objects.hashCode(obj.purchasable)
        result = 31 * result + Objects.hashCode(obj.purchase_options)
        result = 31 * result + Objects.hashCode(obj.start_at)
        result = 31 * result + Objects.hashCode(obj.trailer_id)
        result = 31 * result + Objects.hashCode(obj.sort)
        result = 31 * result + Objects.hashCode(obj.secret_activate)
        result = 31 * result + Objects.hashCode(obj.type)
        result = 31 * result + Objects.hashCode(obj.without_limitation)
        result = 31 * result + Objects.hashCode(obj.code)
        result = 31 * result + Objects.hashCode(obj.paid_type)
        result = 31 * result + Objects.hashCode(obj.quality)
        result = 31 * result + Objects.hashCode(obj.isTrial)
        result = 31 * result + Objects.hashCode(obj.ownership_type)
        result = 31 * result + Objects.hashCode(obj.subscription_id)
        result = 31 * result + Objects.hashCode(obj.tvchannel_title)
        result = 31 * result + Objects.hashCode(obj.webView)
        result = 31 * result + Objects.hashCode(obj.url)
        result = 31 * result + Objects.hashCode(obj.n_content)
        result = 31 * result + Objects.hashCode(obj.n_source)
        result = 31 * result + Objects.hashCode(obj.n_campaign)
        result = 31 * result + Objects.hashCode(obj.n_medium)
        result = 31 * result + Objects.hashCode(obj.page_id)
        result = 31 * result + Objects.hashCode(obj.e2e_auth)
        result = 31 * result + Objects.hashCode(obj.certificate_key)
        return result
    }

    override fun toString(obj: ActionParams): String {
        return "{ _class_=ru.valvonex.models.ActionParams" +
                ", play=" + Objects.toString(obj.play) +
                ", trailer=" + Objects.toString(obj.trailer) +
                ", buy=" + Objects.toString(obj.buy) +
                ", auto=" + Objects.toString(obj.auto) +
                ", rate=" + Objects.toString(obj.rate) +
                ", renew_period=" + Objects.toString(obj.renew_period) +
                ", episode=" + Objects.toString(obj.episode) +
                ", resumeTime=" + Objects.toString(obj.resumeTime) +
                ", genre=" + Objects.toString(obj.genre) +
                ", id=" + Objects.toString(obj.id) +
                ", markId=" + Objects.toString(obj.markId) +
                ", contentId=" + Objects.toString(obj.contentId) +
                ", compilationId=" + Objects.toString(obj.compilationId) +
                ", season_id=" + Objects.toString(obj.season_id) +
                ", season=" + Objects.toString(obj.season) +
                ", purchasable=" + Objects.toString(obj.purchasable) +
                ", purchase_options=" + Objects.toString(obj.purchase_options) +
                ", start_at=" + Objects.toString(obj.start_at) +
                ", trailer_id=" + Objects.toString(obj.trailer_id) +
                ", sort=" + Objects.toString(obj.sort) +
                ", secret_activate=" + Objects.toString(obj.secret_activate) +
                ", type=" + Objects.toString(obj.type) +
                ", without_limitation=" + Objects.toString(obj.without_limitation) +
                ", code=" + Objects.toString(obj.code) +
                ", paid_type=" + Objects.toString(obj.paid_type) +
                ", quality=" + Objects.toString(obj.quality) +
                ", isTrial=" + Objects.toString(obj.isTrial) +
                ", ownership_type=" + Objects.toString(obj.ownership_type) +
                ", subscription_id=" + Objects.toString(obj.subscription_id) +
                ", tvchannel_title=" + Objects.toString(obj.tvchannel_title) +
                ", webView=" + Objects.toString(obj.webView) +
                ", url=" + Objects.toString(obj.url) +
                ", n_content=" + Objects.toString(obj.n_content) +
                ", n_source=" + Objects.toString(obj.n_source) +
                ", n_campaign=" + Objects.toString(obj.n_campaign) +
                ", n_medium=" + Objects.toString(obj.n_medium) +
                ", page_id=" + Objects.toString(obj.page_id) +
                ", e2e_auth=" + Objects.toString(obj.e2e_auth) +
                ", certificate_key=" + Objects.toString(obj.certificate_key) + " }"
    }
}
