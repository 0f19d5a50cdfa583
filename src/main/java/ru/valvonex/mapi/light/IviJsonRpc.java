/*
 * Sends signed JSON-RPC calls to the light API endpoint. A timestamp from the da.timestamp.get
 * method is cached in static fields for eight minutes. tryToCreateSignedClient appends the app
 * version, that timestamp and a sign to the URL, where the sign is a BlowfishCmac hash of the
 * timestamp followed by the exact request body. contentWatched builds a da.content.watched
 * request, sends it through such a client and passes any answer to Requester.checkErrors.
 */
package ru.valvonex.mapi.light;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import org.zalnerio.jsonrpc.JSONRPCClient;
import org.zalnerio.jsonrpc.JSONRPCException;
import org.json.JSONObject;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.tools.RequestSignatureKeys;
import ru.valvonex.tools.secure.BlowfishCmac;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.HexUtils;

public class IviJsonRpc extends BaseIviJsonRpc {

	/**
	 * Timestamp cache kept separately from the one in VideoDescriptorRetriever, so the two are
	 * fetched independently.
	 */
	private static String sTimestamp;
	private static long sTimestampLifetime;

	@NonNull
	private String timestampGet() throws JSONRPCException, IOException {
		// Refetch when nothing is cached or the stored expiry has passed.
		if(TextUtils.isEmpty(sTimestamp) || sTimestampLifetime < System.currentTimeMillis()) {
			JSONRPCClient client = createClient("https://api.video-service.example/light/");

			L.dTag("JSONRPC", "Request: ", "da.timestamp.get");
			// The reply is stored as the cached timestamp and the expiry is then reset to eight
			// minutes ahead.
			sTimestamp = client.callString("da.timestamp.get");
			Assert.assertNotNull(sTimestamp);
            L.dTag("JSONRPC", "Answer: ", sTimestamp);
			sTimestampLifetime = System.currentTimeMillis()+480000;
		}

		return sTimestamp;
	}

	protected JSONRPCClient tryToCreateSignedClient(@NonNull String url, int rpcVersion, @NonNull String sendData, RequestSignatureKeys requestSignatureKeys) throws JSONRPCException, IOException {
		if (requestSignatureKeys != null) {
			String ts = timestampGet();

			StringBuilder sb = new StringBuilder();
			sb.append(url);
			sb.append("?app_version=")
					.append(rpcVersion)
					.append("&ts=")
					.append(ts)
					.append("&sign=")
					.append(calcSignWithTimestamp(ts, sendData, requestSignatureKeys).toLowerCase());

			url = sb.toString();
		} else {
            L.dTag("JSONRPC", "Keys not found");
			// Throws java.lang.Error, which callers catching JSONRPCException or IOException do
			// not catch.
			throw new Error("where is the key?");
		}

		return createClient(url);
	}

	public void contentWatched(RpcContext rpcContext,
							   JSONObject params, long id, boolean isChromeCast, RequestSignatureKeys requestSignatureKeys) throws JSONRPCException, IOException {
		// For Chromecast the version is taken straight from castAppVersion; otherwise
		// getAppVersion decides.
		int rpcVersion = isChromeCast ? rpcContext.castAppVersion : rpcContext.getAppVersion(isChromeCast);
		JSONObject request = JSONRPCClient.createJsonRequestObject("da.content.watched", id, params);

		// The serialized request body is what gets signed, so the body sent below must serialize
		// to the same text.
		JSONRPCClient client = tryToCreateSignedClient("https://api.video-service.example/light/", rpcVersion, request.toString(), requestSignatureKeys);

		L.dTag("JSONRPC", "Request: ", request);
		JSONObject answer = client.callJSONObject(request.toString());
		L.dTag("JSONRPC", "Answer: ", answer);

		// A null answer skips the check; otherwise the answer is read as an ErrorObject and handed
		// to Requester.checkErrors under the method name.
		if (answer != null) {
			ErrorObject error = JacksonJsoner.read(answer.toString(), ErrorObject.class);
			Requester.checkErrors(error, "da.content.watched");
		}
	}

	private static String calcSignWithTimestamp(@NonNull String ts, @NonNull String sendData, RequestSignatureKeys requestSignatureKeys) {
		Assert.assertNotNull(sendData);
		// Sign input is the timestamp directly followed by the body, so ts "123" and body "{}"
		// give "123{}".
		String tmp = ts + sendData;
		return HexUtils.toHex(BlowfishCmac.calculateHash(tmp.getBytes(), requestSignatureKeys));
	}
}
