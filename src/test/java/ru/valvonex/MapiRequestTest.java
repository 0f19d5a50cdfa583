package ru.valvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.retrofit.interceptor.MapiOkHttpInterceptor;
import ru.valvonex.mapping.value.ObjectMapProvider;
import ru.valvonex.mapping.value.ValueMapHolder;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.processor.ServerValueMapFiller;
import ru.valvonex.sdk.player.tools.IviPlayerRequester;
import ru.valvonex.tools.OkHttpHolder;
import ru.valvonex.tools.PreferencesManager;

/**
 * A mapi request built by the kit and answered by a server on 127.0.0.1: the kit's HTTP clients
 * are sent there by an interceptor set through OkHttpHolder, the kit's own hook for that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapiRequestTest {

    private HttpServer mServer;
    private final AtomicReference<String> mLastQuery = new AtomicReference<>();
    private volatile boolean mErrorAnswer;

    @Before
    public void setUp() throws Exception {
        PreferencesManager.init(RuntimeEnvironment.getApplication());
        ValueMapHolder.INSTANCE.setProvider(new ObjectMapProvider(Collections.singletonList(new ServerValueMapFiller())));
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/mobileapi/appversioninfo/v5/", exchange -> {
            final String query = exchange.getRequestURI().getRawQuery();
            mLastQuery.set(query);
            final Map<String, String> params = new HashMap<>();
            for (String pair : query.split("&")) {
                final int eq = pair.indexOf('=');
                params.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            // The answer is computed from the request: the version echoes app_version.
            final String body = !mErrorAnswer
                    ? "{\"result\": {\"version\": \"v" + params.get("app_version") + "\", \"subsite_id\": "
                    + (Integer.parseInt(params.get("app_version")) % 1000) + ", \"paywall\": 1}}"
                    : "{\"error\": {\"code\": 1, \"message\": \"unavailable\"}}";
            final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        final int port = mServer.getAddress().getPort();
        OkHttpHolder.sCommonInterceptors = new Interceptor[]{chain -> {
            final HttpUrl local = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(chain.request().newBuilder().url(local).build());
        }};
        OkHttpHolder.CLIENTS_BY_TIMEOUT_MS.clear();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
        OkHttpHolder.sCommonInterceptors = new Interceptor[0];
        OkHttpHolder.CLIENTS_BY_TIMEOUT_MS.clear();
    }

    @Test
    public void versionInfoRequestIsBuiltAndItsAnswerRead() throws Exception {
        final VersionInfo info = IviPlayerRequester.getIviVersionInfo(4021, "TestModel", "uid-1");

        assertNotNull(info);
        assertEquals("v4021", info.version);
        assertEquals(21, info.subsite_id);
        assertTrue(info.paywall);
        assertNotNull(info.parameters);
        final String query = mLastQuery.get();
        assertTrue(query, query.contains("app_version=4021"));
        assertTrue(query, query.contains("device=TestModel"));
        assertTrue(query, query.contains("uid=uid-1"));
    }

    @Test
    public void captchaOfAJsonPostGoesInTheUrlAndLeavesTheBodyAsItIs() throws Exception {
        final AtomicReference<String> body = new AtomicReference<>();
        mServer.createContext("/mobileapi/overlay/", exchange -> {
            mLastQuery.set(exchange.getRequestURI().getRawQuery());
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new MapiOkHttpInterceptor(() -> null)).build();
        IviHttpRequester.sCaptchaToken = "token";
        try {
            client.newCall(new Request.Builder().url("http://127.0.0.1:" + mServer.getAddress().getPort() + "/mobileapi/overlay/")
                    .post(RequestBody.create("{\"id\":1}", MediaType.get("application/json"))).build()).execute().close();
        } finally {
            IviHttpRequester.sCaptchaToken = null;
        }

        assertEquals("grecaptcha=token", mLastQuery.get());
        assertEquals("{\"id\":1}", body.get());
    }

    @Test
    public void errorAnswerGivesNoVersionInfo() throws Exception {
        mErrorAnswer = true;
        assertNull(IviPlayerRequester.getIviVersionInfo(4021, "TestModel", "uid-1"));
    }
}
