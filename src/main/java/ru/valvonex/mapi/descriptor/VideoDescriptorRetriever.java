/*
 * Fetches video descriptors and additional-data descriptors by signing each request with a cached
 * server timestamp. getTimestamp keeps one timestamp in static fields and asks Requester for a new
 * one when none is cached or it has expired. Both descriptor methods call it first, build the
 * unsigned parameters with that timestamp, hash path plus parameters with BlowfishCmac and the
 * given keys, and hand the lower-case hex sign back to Requester. Failures come back as a Pair
 * whose first element is null and whose second holds an ErrorObject, rather than as exceptions.
 */
package ru.valvonex.mapi.descriptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import ru.valvonex.mapi.Requester;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.tools.RequestSignatureKeys;
import ru.valvonex.tools.secure.BlowfishCmac;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.HexUtils;

public class VideoDescriptorRetriever {
	
	/**
	 * Cached timestamp shared by every caller in the process; empty means none has been fetched
	 * yet.
	 */
	private static String sTimestamp = "";
	/**
	 * Wall-clock time in milliseconds after which sTimestamp is fetched again; 0 forces a fetch on
	 * the first call.
	 */
	private static long sTimestampLifetime = 0;
	/**
	 * Запрашивает таймстап.
	 * Если таймстап не получится получить - вернет Pair,
	 * в котором первый объект - строка с таймстапом null,
	 * а второй - ErrorObject об ошибке
	 */
	public static Pair<String, ErrorObject> getTimestamp() {
		// Refetch when nothing is cached or the expiry has passed; a timestamp fetched at time
		// 1,000,000 stays in use until 1,480,000.
		if(TextUtils.isEmpty(sTimestamp) || sTimestampLifetime < System.currentTimeMillis()) {
			Pair<String, ErrorObject> errorPair = Requester.getTimestamp();
			// An empty or null timestamp counts as failure and leaves the cache untouched, so the
			// next call tries again.
			if (TextUtils.isEmpty(errorPair.first)) {
				return new Pair<String, ErrorObject>(null, errorPair.second);
			} else {
				sTimestamp = errorPair.first;
				// 480000 ms keeps the timestamp for eight minutes.
				sTimestampLifetime = System.currentTimeMillis()+480000;
			}
		}
		return new Pair<String, ErrorObject>(sTimestamp, null);
	}

	/**
	 * Рассчитывает сигнатуру по готовому запросу
	 */
	public static String calcSignWithTimestamp(@NonNull String request, RequestSignatureKeys requestSignatureKeys) {
		Assert.assertNotNull(request);
		// Hashes the request string's bytes in the platform default encoding; callers lowercase
		// the hex result.
		return HexUtils.toHex(BlowfishCmac.calculateHash(request.getBytes(), requestSignatureKeys));
	}
	
	/**
     * Запрашивает дескриптор по его Id
     */
	@NonNull
	public static Pair<VideoDescriptor, ErrorObject> getVideoDescriptor(int videoId, int target, boolean isChromecast, RequestSignatureKeys requestSignatureKeys, String captchaKey, boolean captchaRequired, boolean captchaAnswerRequired) {
        if (requestSignatureKeys != null) {
            final Pair<String, ErrorObject> timestamp = getTimestamp();
			// A timestamp failure is passed straight through with the ErrorObject that Requester
			// returned.
			if (TextUtils.isEmpty(timestamp.first)) return new Pair<VideoDescriptor, ErrorObject>(null, timestamp.second);

            String sign;
			String ts = timestamp.first;
			if (ts != null) {
                // The timestamp is part of the signed parameters, so this builder must get the
                // same ts that is later sent with the request.
                final RequestBuilder requestBuilder = Requester.getDescriptorRequestBuilderWithoutSign(videoId, target, isChromecast, ts, captchaKey, captchaRequired, captchaAnswerRequired);
                // The sign covers the path and the built query string, so the later Requester call
                // must use the same video id, target, Chromecast flag, timestamp and captcha
                // values or the parameters it sends no longer match the sign.
                sign = calcSignWithTimestamp("/video/get/v7/?" + requestBuilder.buildParams(), requestSignatureKeys).toLowerCase();
			} else {
				sign = null;
			}
            if (sign != null) {

                return Requester.getVideoDescriptor(videoId, sign, target, isChromecast, timestamp.first, captchaKey, captchaRequired, captchaAnswerRequired);

			} else {
				return new Pair<VideoDescriptor, ErrorObject>(null, new ErrorObject("could not obtain video descriptor, sign is null"));
			}
		} else {
			// Without keys no sign can be computed, so no request is sent at all.
			return new Pair<VideoDescriptor, ErrorObject>(null, new ErrorObject("could not obtain video descriptor, signature keys are null"));
		}
	}


    /**
     * Запрашивает дополнительный дескриптор
     * Возвращает Pair, в котором первый объект - VideoDescriptor,
     * второй - ErrorObject об ошибке
     */
    @NonNull
    public static Pair<VideoDescriptor, ErrorObject> getAdditionalDataDescriptor(int videoId, int target, RequestSignatureKeys requestSignatureKeys, String captchaKey, boolean captchaRequired) {
        if (requestSignatureKeys != null) {
            final Pair<String, ErrorObject> timestampErrorPair = getTimestamp();
            if (TextUtils.isEmpty(timestampErrorPair.first)) return new Pair<VideoDescriptor, ErrorObject>(null, timestampErrorPair.second);

            String sign;
            String ts = timestampErrorPair.first;
            Assert.assertNotNull("Timestamp to sign descriptor request is null", ts);
            if (ts != null) {
                final RequestBuilder requestBuilder = Requester.getAdditionalDataRequestBuilderWithoutSign(videoId, target, timestampErrorPair.first, captchaKey, captchaRequired);
                // Same scheme as the main descriptor, but the signed path is the additional-data
                // one and the parameters carry no Chromecast flag.
                sign = calcSignWithTimestamp("/additional/video/get/v7/?" + requestBuilder.buildParams(), requestSignatureKeys).toLowerCase();
            } else {
                sign = null;
            }
            Assert.assertNotNull("Descriptor request sign is null", sign);
            if (sign != null) {
                return Requester.getAdditionalDataDescriptor(videoId, sign, target, timestampErrorPair.first, captchaKey, captchaRequired);
            } else {
                return new Pair<VideoDescriptor, ErrorObject>(null, new ErrorObject("could not obtain video descriptor, sign is null"));
            }
        } else {
            return new Pair<VideoDescriptor, ErrorObject>(null, new ErrorObject("could not obtain video descriptor, signature keys are null"));
        }
    }

}
