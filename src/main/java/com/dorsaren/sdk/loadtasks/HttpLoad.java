package com.dorsaren.sdk.loadtasks;

import android.net.Uri;
import com.dorsaren.sdk.dto.PlayerResponse;
import com.dorsaren.sdk.network.OkHttpProvider;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** A GET through the SDK's client, read whole, as the proxy hands it to the player. */
final class HttpLoad {
    private HttpLoad() { }

    static final class Result {
        final int code;
        final String mimeType;
        final byte[] body;
        final Map<String, String> headers;

        Result(int code, String mimeType, byte[] body, Map<String, String> headers) {
            this.code = code;
            this.mimeType = mimeType;
            this.body = body;
            this.headers = headers;
        }

        PlayerResponse toPlayerResponse() {
            return new PlayerResponse(code, mimeType, new ByteArrayInputStream(body), body.length, headers);
        }
    }

    static Result get(Uri uri, Map<String, String> requestHeaders) throws IOException {
        Request.Builder builder = new Request.Builder().url(uri.toString());
        for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        try (Response response = OkHttpProvider.getConnection().newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            byte[] bytes = body != null ? body.bytes() : new byte[0];
            String mimeType = body != null && body.contentType() != null ? body.contentType().toString() : "application/octet-stream";
            Map<String, String> headers = new HashMap<>();
            for (String name : new String[]{"Cache-Control", "Expires", "Last-Modified", "ETag"}) {
                String value = response.header(name);
                if (value != null) headers.put(name, value);
            }
            return new Result(response.code(), mimeType, bytes, headers);
        }
    }
}
