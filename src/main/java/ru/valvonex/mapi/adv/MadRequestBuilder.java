/*
 * Builds the URL for an ad request and returns it wrapped in a locally made VAST Adv, without
 * fetching anything. The caller loads the ad from third_party_adv_xml_link. Parameters come from
 * the arguments, from Requester's AB bucket and partner setters, from optional keyParams JSON,
 * from AdditionalAdvParameters, and from the advertising id when tracking is enabled.
 */
package ru.valvonex.mapi.adv;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.logging.AdditionalAdvParameters;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.tools.AdvertisingIdService;
import ru.valvonex.tools.DomainResolver;
import ru.valvonex.tools.UrlReplacer;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StringUtils;

public class MadRequestBuilder {
    public static final String MAD_ADV_URL = "https://api.valvonex.ru/mad/vast/";

    public static Adv buildRequestAdv(final int appVersion,
                                      final String advType,
                                      final CharSequence blockId,
                                      final CharSequence breakId,
                                      final CharSequence additionalDataId,
                                      final int contentId,
                                      final String session,
                                      final String watchId,
                                      final String playerId,
                                      final String keyParams,
                                      boolean force, int forceId) {

            Assert.assertTrue("version>0", appVersion > 0);
            Assert.assertTrue("advType not empty",!TextUtils.isEmpty(advType));
            Assert.assertTrue("blockId not empty",!TextUtils.isEmpty(blockId));
            Assert.assertTrue("contentId>0", contentId > 0);
            Assert.assertTrue("session not empty", !TextUtils.isEmpty(session));
            Assert.assertTrue("watchid not empty", !TextUtils.isEmpty(watchId));
            Assert.assertTrue("playerid not empty", !TextUtils.isEmpty(playerId));

            // The base URL first goes through URL replacement, and the domain is swapped on the
            // result.
            final String url = DomainResolver.replaceDomain(UrlReplacer.applyUrlReplacement(MAD_ADV_URL));
            // Only the AB bucket and partner setters are used. session and app_version come from
            // the arguments rather than from Requester's providers.
            RequestBuilder rb = new RequestBuilder(url, Requester.USER_AB_BUCKET_SETTER, Requester.PARTNER_ID_SETTER)
                    .putParam("app_version", appVersion)
                    .putParam("adv_type", advType)
                    .putParam("content_id", contentId)
                    .putParam("session", session)
                    .putParam("watch_id", watchId)
                    .putParam("player_id", playerId);

            // blockId is sent under the name serial_id.
            if (!TextUtils.isEmpty(blockId)) {
                rb.putParam("serial_id", blockId);
            }
            if (!TextUtils.isEmpty(breakId)) {
                rb.putParam("break_id", breakId);
            }
            if (!TextUtils.isEmpty(additionalDataId)) {
                rb.putParam("additional_data_id", additionalDataId);
            }
            // force_id is sent only together with force, and only when it is positive.
            if (force){
                rb.putParam("force", Boolean.TRUE);
                if (forceId > 0) {
                    rb.putParam("force_id", forceId);
                }
            }


            // keyParams must be a JSON object, and each top-level key becomes a parameter. For
            // example, {"a":1,"b":"x"} adds a=1 and b=x. A malformed string fails in the
            // constructor, is logged, and adds none of its keys.
            if (StringUtils.nonBlank(keyParams)) {
                try {
                    final JSONObject json = new JSONObject(keyParams);
                    final Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        final String key = keys.next();
                        rb.putParam(key, json.get(key));
                    }
                } catch (JSONException e) {
                    L.e(e);
                }
            }

            AdditionalAdvParameters.INSTANCE.fill(rb);


            // The saved advertising id is added only when tracking is enabled and the id is
            // non-empty.
            if (AdditionalAdvParameters.INSTANCE.isTrackingEnabled()){
                final String advertisingId = AdvertisingIdService.getSavedAdvertisingId();
                if (!TextUtils.isEmpty(advertisingId)) {
                    rb.putParam("mytarget_adv_device_id", advertisingId);
                }
            }

            // заглушка, возвращаем локально созданнный Adv, который является ссылкой в адвертистинг сервис
            final String url2 = rb.getUrl();
            // The logged URL already contains every parameter added above.
            L.l5(url2);
            final Adv stub = new Adv();
            stub.third_party_adv_xml_link = url2;
            stub.content_type = "vast";
            stub.isClickable = false;

        return stub;
    }
}
