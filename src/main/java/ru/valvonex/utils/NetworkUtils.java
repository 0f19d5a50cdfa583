/*
 * Static network helpers for an Android app: connection state descriptions, blocking HTTP calls
 * over OkHttp, redirect resolution, a Wi-Fi channel survey, cell signal summaries and the MAC
 * address. The eight-argument handleConnection does the HTTP work, and every other overload and
 * getSize delegate to it with defaults. It sends one request on a client cached per timeout and
 * hands a 2xx response to a ConnectionHandler or InputHandler. Failure codes and exceptions go to
 * ResponseHandler and ResponseMessageHandler. The state queries share a ConnectivityManager cached
 * in a static field on first use. resolveUrl instead builds a fresh client that does not follow
 * redirects, so it can follow each hop itself.
 */
package ru.valvonex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.tools.OkHttpHolder;

public final class NetworkUtils {
   /**
    * Supplies the request body; when one is passed, the request is sent as a POST, otherwise as
    * OkHttp's default GET.
    */
   public interface OutputHandler {
      byte[] getOutputBytes() throws IOException;
   }

   /**
    * Reads the buffered body stream of a 2xx response; its return value becomes the result of
    * handleConnection.
    */
   public interface InputHandler<T> {
      T handleInput(InputStream is) throws Exception;
   }

   /**
    * Receives the status code of a non-2xx response, and any IOException or SecurityException
    * raised while making the call.
    */
   public interface ResponseHandler {
      void handleResponseCode(int responseCode);

      void handleException(Exception exInfo);
   }

   /**
    * Receives the error body text of a non-2xx response, and only when that text is not blank.
    */
   public interface ResponseMessageHandler {
      void handleResponseMessage(String responseMessage);
   }

   /**
    * Receives the whole 2xx Response; it cannot be combined with an InputHandler in the same call.
    */
   public interface ConnectionHandler<T> {
      T handleConnection(Response response) throws IOException;
   }

   /**
    * Filled by getConnectivityManager on first use and reused afterwards; if the service lookup
    * returns null, the field stays null and the lookup is repeated on the next call.
    */
   private static volatile ConnectivityManager sConnectivityManager;

   /**
    * Maps a mobile subtype to its generation label; for a subtype that is not listed,
    * writeNetworkInfoToString falls back to the NetworkInfo type name.
    */
   private static final SparseArray<String> NETWORK_TYPE = new SparseArray<String>() {{
      put(TelephonyManager.NETWORK_TYPE_EDGE, "2G");
      put(TelephonyManager.NETWORK_TYPE_GPRS, "2G");
      put(TelephonyManager.NETWORK_TYPE_CDMA, "2G");
      put(TelephonyManager.NETWORK_TYPE_1xRTT, "2G");
      put(TelephonyManager.NETWORK_TYPE_IDEN, "2G");

      put(TelephonyManager.NETWORK_TYPE_UMTS, "3G");
      put(TelephonyManager.NETWORK_TYPE_EVDO_0, "3G");
      put(TelephonyManager.NETWORK_TYPE_EVDO_A, "3G");
      put(TelephonyManager.NETWORK_TYPE_HSDPA, "3G");
      put(TelephonyManager.NETWORK_TYPE_HSUPA, "3G");
      put(TelephonyManager.NETWORK_TYPE_HSPA, "3G");
      put(TelephonyManager.NETWORK_TYPE_EVDO_B, "3G");
      put(TelephonyManager.NETWORK_TYPE_EHRPD, "3G");
      put(TelephonyManager.NETWORK_TYPE_HSPAP, "3G");

      put(TelephonyManager.NETWORK_TYPE_LTE, "4G");
   }};

   /**
    * Maps a mobile subtype to the name shown in brackets; for an unlisted subtype, the numeric
    * "type, subtype" pair is printed instead.
    */
   private static final SparseArray<String> NETWORK_NAME = new SparseArray<String>() {{
      put(TelephonyManager.NETWORK_TYPE_GPRS, "GPRS");
      put(TelephonyManager.NETWORK_TYPE_EDGE, "EDGE");
      put(TelephonyManager.NETWORK_TYPE_CDMA, "CDMA");
      put(TelephonyManager.NETWORK_TYPE_1xRTT, "1xRTT");
      put(TelephonyManager.NETWORK_TYPE_IDEN, "IDEN");

      put(TelephonyManager.NETWORK_TYPE_UMTS, "UMTS");
      put(TelephonyManager.NETWORK_TYPE_EVDO_0, "EVDO_0");
      put(TelephonyManager.NETWORK_TYPE_EVDO_A, "EVDO_A");
      put(TelephonyManager.NETWORK_TYPE_HSDPA, "HSDPA");
      put(TelephonyManager.NETWORK_TYPE_HSUPA, "HSUPA");
      put(TelephonyManager.NETWORK_TYPE_HSPA, "HSPA");
      put(TelephonyManager.NETWORK_TYPE_EVDO_B, "EVDO_B");
      put(TelephonyManager.NETWORK_TYPE_EHRPD, "EHRPD");
      put(TelephonyManager.NETWORK_TYPE_HSPAP, "HSPAP");

      put(TelephonyManager.NETWORK_TYPE_LTE, "LTE");
   }};

   private static final SparseBooleanArray NETWORK_INFO = new SparseBooleanArray() {{
      put(ConnectivityManager.TYPE_WIFI, true);
      put(ConnectivityManager.TYPE_WIMAX, true);
      put(ConnectivityManager.TYPE_MOBILE, true);
      put(ConnectivityManager.TYPE_ETHERNET, true);
   }};


   /**
    * Produces text such as "WiFi (CONNECTED)", using the same labels as writeNetworkInfoToString;
    * it returns null when there is no active network or the permission check throws.
    */
   public static String getActiveNetworkDescription(Context context) {
      StringBuilder sb = new StringBuilder();
      NetworkInfo active;
      try {
         active = getConnectivityManager(context).getActiveNetworkInfo();
         if (active == null) return null;
      } catch (SecurityException e) {
         return null;
      }

      writeNetworkInfoToString(sb, active, " (" + active.getState().toString() + ")");
      return sb.toString();
   }

   public static ConnectivityManager getConnectivityManager(Context context) {
      //can be null
      if (sConnectivityManager == null) {
         sConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      }
      return sConnectivityManager;
   }

   @SuppressLint("MissingPermission")
   public static String getAvailableNetworkDescriptions(Context context) {
      NetworkInfo[] infos;
      try {
         infos = getConnectivityManager(context).getAllNetworkInfo();
      } catch (SecurityException e) {
         return "";
      }
      StringBuilder sb = new StringBuilder();

      if (infos != null) {
         for (NetworkInfo nw_info : infos) {
            final String state_desc = " (" + nw_info.getState() + (nw_info.getExtraInfo() != null ? ", " + nw_info.getExtraInfo() : "") + ")";
            writeNetworkInfoToString(sb, nw_info, state_desc);
            sb.append("; ");
         }

         return sb.toString();
      } else {
         return "";
      }
   }

   /**
    * Appends a label for the network's type, then the caller's state suffix. A mobile network with
    * the LTE subtype gives "4G [LTE]" plus the suffix, and an unlisted type gives "<type name>
    * [<type>, <subtype>]".
    */
   private static void writeNetworkInfoToString(StringBuilder sb, NetworkInfo active, String state_desc) {
      // A final local initialised with a constant is itself a constant expression, so it is legal
      // as the case label below.
      final int t = ConnectivityManager.TYPE_MOBILE;
      int type = active.getType();
      final int subtype = active.getSubtype();
      switch (type) {
         case ConnectivityManager.TYPE_WIFI:
            sb.append("WiFi");
            sb.append(state_desc);
            break;
         case ConnectivityManager.TYPE_ETHERNET:
            sb.append("Ethernet");
            sb.append(state_desc);
            break;
         case ConnectivityManager.TYPE_WIMAX:
            sb.append("4G");
            sb.append(" [WiMax]");
            sb.append(state_desc);
            break;
         case ConnectivityManager.TYPE_VPN:
            sb.append("VPN");
            sb.append(state_desc);
            break;
         case t:
            // The second argument is the default that get returns when the subtype has no
            // generation label.
            sb.append(NETWORK_TYPE.get(subtype, active.getTypeName()));
            sb.append(" [");
            final String type_name = NETWORK_NAME.get(subtype);
            if (type_name != null) {
               sb.append(type_name);
            } else {
               sb.append(type);
               sb.append(", ");
               sb.append(subtype);
            }
            sb.append("]");
            sb.append(state_desc);
            break;
         default:
            sb.append(active.getTypeName());
            sb.append(" [");
            sb.append(type);
            sb.append(", ");
            sb.append(subtype);
            sb.append("]");
            sb.append(state_desc);
      }
   }

   /**
    * Indexed by the range constants below, so index 0, 1 and 2 print "unknown", "2GHz" and "5GHz".
    */
   private static final String[] RANGE_GHZ_STR = {"unknown", "2GHz", "5GHz"};

   private static final int UNKNOWN_RANGE = 0;
   private static final int RANGE_2GHZ = 1;
   private static final int RANGE_5GHZ = 2;

   /**
    * Uses a 30 second timeout and no ConnectionHandler; the params map becomes request headers.
    */
   public static <T> T handleConnection(String url, Map<String, String> params, OutputHandler output, InputHandler<T> input, ResponseHandler handler, ResponseMessageHandler stringHandler) {
      return handleConnection(url, 30000L, params, output, null, input, handler, stringHandler);
   }

   /**
    * Runs the request synchronously on the calling thread. On a 2xx response, the result comes
    * from connectionHandler or, failing that, from input. Any other status, or any exception,
    * leaves the result null.
    */
   public static <T> T handleConnection(String url, long timeoutMillis, Map<String, String> params, OutputHandler output,
                                        ConnectionHandler<T> connectionHandler,
                                        InputHandler<T> input,
                                        ResponseHandler handler, ResponseMessageHandler stringHandler) {
      // Passing both consumers at once is reported through Assert.fail, since only one of them can
      // read the body.
      if (connectionHandler != null && input != null) {
         Assert.fail("can't use connection handler with input handler");
      }
      // An empty URL, or a call with nothing to send and nothing to receive the outcome, is
      // reported as a wrong call.
      if (TextUtils.isEmpty(url) ||
          (connectionHandler == null && output == null && input == null && handler == null)) {
         Assert.fail("wrong arguments for call");
      }
      T ret = null;
      try {
         // Clients are shared per timeout value, so repeated calls with the same timeout reuse one
         // connection pool.
         OkHttpClient client = okHttpClient(timeoutMillis);
         Request.Builder builder = requestBuilder(url);
         if (output != null) {
            builder.post(RequestBody.create(output.getOutputBytes()));
         }
         // Each entry becomes a header, and builder.header replaces any earlier value with the
         // same name, including the User-Agent set in requestBuilder.
         if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
               final String value = entry.getValue();
               final String key = entry.getKey();
               Assert.assertNotNull("http header value must be not null " + key + " " + url, value);
               Assert.assertNotNull("http header key must be not null " + url, key);
               builder.header(key, value);
            }
         }
         Request request = builder.build();
         Response response = client.newCall(request).execute();
         try {
            // isSuccessful is true only for status codes 200 to 299.
            if (response.isSuccessful()) {
               if (connectionHandler != null) {
                  ret = connectionHandler.handleConnection(response);
               } else if (input != null) {
                  // try-with-resources closes the body stream even when the handler throws.
                  try (BufferedInputStream in = new BufferedInputStream(response.body().byteStream())) {
                     ret = input.handleInput(in);
                  }
               }
            } else {
               final int code = response.code();
               Log.e("ivi_network", "server answer not ok, code=" + code + " , url=" + url);
               if (handler != null) {
                  handler.handleResponseCode(code);
               }
               if (stringHandler != null) {
                  // Reading the error body consumes it, which is why this comes after
                  // handleResponseCode and only when a string handler is given.
                  final String responseError = response.body().string();
                  if (StringUtils.nonBlank(responseError)) {
                     stringHandler.handleResponseMessage(responseError);
                  }
               }
            }
         } finally {
            // Closing in finally releases the connection back to the pool whatever the handlers
            // do.
            response.close();
         }
      } catch (IOException | SecurityException ex) {
         ex.printStackTrace();
         if (handler != null) {
            handler.handleException(ex);
         }
      } catch (Throwable ex) {
         if (!(ex instanceof IOException)) {
            ex.printStackTrace();
         }
         Log.e("ivi_network", "" + ex.getMessage());
      }
      return ret;
   }

   /**
    * Passes an empty header map, so only the default headers from requestBuilder are sent.
    */
   public static <T> T handleConnection(String url, OutputHandler output, InputHandler<T> input, ResponseHandler handler, ResponseMessageHandler stringHandler) {
      return handleConnection(url, 30000L, new HashMap<>(), output, null, input, handler, stringHandler);
   }

   /**
    * A GET with only a ConnectionHandler: a non-2xx status or a failure produces null and a log
    * line, with no callback.
    */
   public static <T> T handleConnection(String apiMethodUrl, ConnectionHandler<T> handler) {
      return handleConnection(apiMethodUrl, 30000L, null, null, handler, null, null, null);
   }

   /**
    * Like the overload above, but with a caller-chosen timeout and a ResponseHandler for failures.
    */
   public static <T> T handleConnection(String url, long timeoutMillis, ConnectionHandler<T> input, ResponseHandler handler) {
      return handleConnection(url, timeoutMillis, null, null, input, null, handler, null);
   }

   /**
    * A GET whose body goes to the InputHandler, with a caller-chosen timeout.
    */
   public static <T> T handleConnection(String url, long timeoutMillis, InputHandler<T> input, ResponseHandler handler) {
      return handleConnection(url, timeoutMillis, null, null, null, input, handler, null);
   }

   /**
    * A GET with the default 30 second timeout; failures are visible only as a null result.
    */
   public static <T> T handleConnection(String apiMethodUrl, InputHandler<T> input) {
      return handleConnection(apiMethodUrl, 30000L, null, null, null, input, null, null);
   }

   /**
    * Same as the overload above, but error codes and IO failures also reach the ResponseHandler.
    */
   public static <T> T handleConnection(String apiMethodUrl, InputHandler<T> input, ResponseHandler handler) {
      return handleConnection(apiMethodUrl, 30000L, null, null, null, input, handler, null);
   }

   /**
    * Follows redirects by hand, up to any depth, stopping when the Location is empty or was already
    * visited. It returns the deepest response whose redirect target was non-empty. A timeout
    * gives 408 and any other failure gives -1.
    */
   public static Pair<Integer, String> resolveUrl(String url, boolean redirect, int timeoutSec) {
      return resolveUrl(url, redirect, timeoutSec, new HashSet<>());
   }

   /**
    * The visited set is shared across the whole recursion, and each URL is added before its
    * request is made, so a redirect loop such as a to b and back to a stops at the second visit.
    */
   private static Pair<Integer, String> resolveUrl(String url, boolean redirect, int timeoutSec, Set<String> visited) {
      visited.add(url);
      int ret;
      String redirectUrl = "";
      try {
         // Builds a fresh, uncached client with redirects turned off so that 3xx codes stay
         // visible; for example, 10 seconds becomes 10000 ms for both the connect and read
         // timeouts.
         OkHttpClient client = okHttpBuilder(timeoutSec * 1000L).followRedirects(false).build();
         Request request = requestBuilder(url).build();
         Response response = client.newCall(request).execute();
         try {
            ret = response.code();
            // Only these four codes are followed; 303 and other statuses are returned as they are.
            if (redirect && (ret == 301 || ret == 302 || ret == 307 || ret == 308)) {
               redirectUrl = response.headers().get("Location");
               final HttpUrl resolved = redirectUrl != null ? response.request().url().resolve(redirectUrl) : null;
               if (resolved != null) {
                  redirectUrl = resolved.toString();
               }
            }
         } finally {
            response.close();
         }
         // Each later hop is requested with redirect set to true, whatever the caller passed.
         if (!TextUtils.isEmpty(redirectUrl) && !visited.contains(redirectUrl)) {
            Pair<Integer, String> redirected = resolveUrl(redirectUrl, true, timeoutSec, visited);
            if (!TextUtils.isEmpty(redirected.second)) {
               return redirected;
            }
         }
      } catch (SocketTimeoutException ignore) {
         // A timeout returns 408 with the URL of the hop that timed out; the callers above return
         // that pair because its URL is non-empty.
         return new Pair<>(408, url);
      } catch (Exception ignore) {
         // Any other failure falls through and returns -1 with this hop's URL.
         ret = -1;
      }
      return new Pair<>(ret, url);
   }

   /**
    * Returns the value of OkHttp's contentLength, which is -1 when the length is unknown. A
    * non-2xx response or a failure gives null, and the response is closed without the body being
    * read.
    */
   public static Long getSize(String url) {
      return handleConnection(url, (ConnectionHandler<Long>) response -> response.body().contentLength());
   }

   public static class WifiBroadcastInfo {
      /**
       * True when more than one scanned access point has the same SSID as the current connection.
       */
      public final boolean IsEnterprise;
      public final String CurrentWifiInfo;
      public final String BroadcastWifiInfo;

      public WifiBroadcastInfo(boolean isEnterprise, String currentWifiInfo, String broadcastWifiInfo) {
         IsEnterprise = isEnterprise;
         CurrentWifiInfo = currentWifiInfo;
         BroadcastWifiInfo = broadcastWifiInfo;
      }
   }

   /**
    * Scans nearby access points and groups them by channel, keeping the count and the strongest
    * signal for each. It also describes the current connection's band, channel and signal. It
    * returns null when Wi-Fi is off, no connection info is available, or a manager call throws.
    */
   public static WifiBroadcastInfo getWiFiBroadcastInfo(Context context) {
      final WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      try {
         if (!manager.isWifiEnabled()) {
            return null;
         }
      } catch (SecurityException ex) {
         return null;
      }

      WifiInfo info;
      List<ScanResult> scanResults;
      try {
         info = manager.getConnectionInfo();
         if (info == null) {
            return null;
         }

         scanResults = manager.getScanResults();
      } catch (Exception ex) {
         return null;
      }

      // All three arrays are keyed by channel number; every access point in an unknown band is
      // grouped under key -1.
      SparseIntArray ranges = new SparseIntArray();
      SparseIntArray channels = new SparseIntArray();
      SparseIntArray broadcastSignals = new SparseIntArray();
      int sameSsidCount = 0;

      // A frequency outside both bands gives range 0 and channel -1, which the scan loop below may
      // correct.
      final int currentFrequency = info.getFrequency();
      int currentRangeInd = getRangeInd(currentFrequency);
      int currentChannel = getWifiChannel(currentFrequency, currentRangeInd);

      if (scanResults != null && !scanResults.isEmpty()) {
         final String bssid = info.getBSSID();
         String ssid = info.getSSID();
         if (!TextUtils.isEmpty(ssid)) {
            final int len = ssid.length();
            // The SSID is compared with ScanResult.SSID, so the surrounding double quotes that
            // WifiInfo adds are stripped first.
            if ((len > 1) && ssid.startsWith("\"") && ssid.endsWith("\"")) {
               ssid = ssid.substring(1, len - 1);
            }
         }

         for (ScanResult scanResult : scanResults) {
            final int rInd = getRangeInd(scanResult.frequency);
            final int channel = getWifiChannel(scanResult.frequency, rInd);
            // getRangeInd only returns 0, 1 or 2, so this check holds for every scan result.
            Assert.assertTrue(rInd >= 0);
            ranges.put(channel, rInd);
            // Converts the RSSI to a level from 0 to 99.
            final int signal = WifiManager.calculateSignalLevel(scanResult.level, 100);
            final int broadcastSignal = broadcastSignals.get(channel);
            // get returns 0 for a channel not yet seen, so the first access point always sets the
            // value; after that, only a stronger signal replaces it.
            if (signal > broadcastSignal || broadcastSignal == 0) {
               broadcastSignals.put(channel, signal);
            }
            channels.put(channel, channels.get(channel) + 1);

            // Counts scanned access points that broadcast the current network's SSID, including
            // the one the device is using.
            if (TextUtils.equals(scanResult.SSID, ssid)) {
               sameSsidCount++;
               // current channel unknown from frequency: take it from the matching access point
               if (currentChannel == -1 && TextUtils.equals(scanResult.BSSID, bssid)) {
                  currentRangeInd = rInd;
                  currentChannel = channel;
               }
            }
         }
      }

      // SparseIntArray keeps its keys sorted, so channels are listed in ascending order. An entry
      // looks like " 2GHz:6:3:80,", and the last entry also ends with a comma.
      final int size = channels.size();
      StringBuilder sb = new StringBuilder();
      sb.append("Broadcast (range:channel:count:max signal):");
      if (size == 0) {
         sb.append(" unavailable");
      } else {
         for (int i = 0; i < size; i++) {
            final int channel = channels.keyAt(i);
            sb.append(" ");
            sb.append(RANGE_GHZ_STR[ranges.get(channel)]);
            sb.append(":");
            sb.append(channel);
            sb.append(":");
            sb.append(channels.get(channel));
            sb.append(":");
            sb.append(broadcastSignals.get(channel));
            sb.append(",");
         }
      }
      StringBuilder sb2 = new StringBuilder();
      sb2.append("Current (range:channel:signal): ");
      // For example, a current frequency of 2437 gives range 1 ("2GHz") and channel (2437 - 2412)
      // / 5 + 1 = 6.
      sb2.append(RANGE_GHZ_STR[currentRangeInd]);
      sb2.append(":");
      sb2.append(currentChannel);
      sb2.append(":");
      sb2.append(WifiManager.calculateSignalLevel(info.getRssi(), 100));

      return new WifiBroadcastInfo(sameSsidCount > 1, sb2.toString(), sb.toString());
   }

   /**
    * Both bounds are inclusive; a frequency of 0 or any value between the two bands gives
    * UNKNOWN_RANGE.
    */
   public static int getRangeInd(int freq) {
      if (freq >= 2412 && freq <= 2484) {
         return RANGE_2GHZ;
      } else if (freq >= 5170 && freq <= 5825) {
         return RANGE_5GHZ;
      } else {
         return UNKNOWN_RANGE;
      }
   }

   /**
    * The caller must pass the range that getRangeInd gives for the same frequency. For example,
    * 5180 with RANGE_5GHZ gives (5180 - 5170) / 5 + 34 = 36.
    */
   public static int getWifiChannel(int freq, int rangeInd) {
      switch (rangeInd) {
         case RANGE_2GHZ:
            return (freq - 2412) / 5 + 1;
         case RANGE_5GHZ:
            return (freq - 5170) / 5 + 34;
         default:
            return -1;
      }
   }

   /**
    * Returns -1 when there is no active network or it is neither connected nor connecting.
    */
   public static int getNetworkType(Context context) {
      NetworkInfo info = getActiveNetworkInfo(context);
      return (info != null && info.isConnectedOrConnecting()) ? info.getType() : -1;
   }

   public static String getNetworkTypeName(Context context) {
      NetworkInfo info = getActiveNetworkInfo(context);
      return (info != null && info.isConnectedOrConnecting()) ? info.getTypeName() : null;
   }

   @SuppressLint("MissingPermission")
   public static NetworkInfo getActiveNetworkInfo(Context context) {
      if (context == null) {
         return null;
      }
      if (ThreadUtils.isOnMainThread()) { // on the main thread, wait for the result only up to a deadline
         return ThreadUtils.tryRunWithDeadline(() -> getNetworkInfoSync(context));
      }
      return getNetworkInfoSync(context);
   }

   /**
    * A SecurityException from the manager is printed and turned into null.
    */
   private static NetworkInfo getNetworkInfoSync(Context context) {
      try {
         return getConnectivityManager(context).getActiveNetworkInfo();
      } catch (SecurityException e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * True only for a Wi-Fi or Ethernet network that is connected or connecting; -1 and every other
    * type give false.
    */
   public static boolean isWidebandConnected(Context context) {
      int type = getNetworkType(context);
      return (type == ConnectivityManager.TYPE_WIFI ||
              type == ConnectivityManager.TYPE_ETHERNET);
   }

   /**
    * Stricter than getNetworkType, because a network that is still connecting counts as not
    * connected here.
    */
   public static boolean isNetworkConnected(Context context) {
      NetworkInfo info = getActiveNetworkInfo(context);
      return info != null && info.isConnected();
   }

   /**
    * Returns "UNKNOWN" when there is no TelephonyManager or the call throws a SecurityException;
    * otherwise it returns whatever the manager reports, which may be empty.
    */
   public static String getOperatorName(Context context) {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String result = "UNKNOWN";
      if (tm != null) {
         try {
            result = tm.getNetworkOperatorName();
         } catch (SecurityException e) {
            e.printStackTrace();
         }
      }
      return result;
   }

   @SuppressLint("MissingPermission")
   public static String getGsmSignalInfo(Context context) {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (tm == null) {
         return null;
      }
      List<CellInfo> allCells;
      try {
         allCells = tm.getAllCellInfo();
      } catch (Throwable e) {
         return null;
      }

      if (allCells == null || allCells.isEmpty()) {
         return null;
      }
      StringBuilder sb = new StringBuilder();
      sb.append("Registered gsm cells: ");
      for (CellInfo info : allCells) {
         if (!info.isRegistered()) {
            continue;
         }
         CellSignalStrength signal = null;
         String signalSource = null;

         if (info instanceof CellInfoGsm) {
            signalSource = "GSM";
            signal = ((CellInfoGsm) info).getCellSignalStrength();
         } else if (info instanceof CellInfoCdma) {
            signalSource = "CDMA";
            signal = ((CellInfoCdma) info).getCellSignalStrength();
         } else if (info instanceof CellInfoWcdma) {
            signalSource = "WCDMA";
            signal = ((CellInfoWcdma) info).getCellSignalStrength();
         } else if (info instanceof CellInfoLte) {
            signalSource = "LTE";
            signal = ((CellInfoLte) info).getCellSignalStrength();
         }
         // Cell types other than the four above are skipped without output.
         if (signalSource != null) {
            sb.append(" ");
            sb.append(signalSource);
            if (signal != null) {
               sb.append(":");
               sb.append(signal.getDbm());
               sb.append(":");
               sb.append(signal.getLevel());
               sb.append(", ");
            }
         }
      }

      return sb.toString();
   }

   /**
    * Valid means java.net.URL can parse the string, which requires a protocol that the JVM has a
    * handler for.
    */
   public static boolean isUrlValid(String url) {
      boolean result = true;
      try {
         new URL(url);
      } catch (MalformedURLException e) {
         result = false;
      }

      return result;
   }

   public static String getMacAddress(@NonNull Context context) {
      return getMacAddress(context, true);
   }

   @SuppressLint("MissingPermission")
   public static String getMacAddress(@NonNull Context context, boolean isWireless) {
      try {
         final List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
         for (NetworkInterface ni : interfaces) {
            if (ni != null &&
                ni.getName().equalsIgnoreCase(isWireless ? "wlan0" : "eth0")) {
               final byte[] mac = ni.getHardwareAddress();
               if (mac == null) {
                  return null;
               }
               StringBuilder buf = new StringBuilder();
               for (byte aMac : mac) {
                  // A negative byte still prints as two digits, because %X formats a Byte as an
                  // unsigned 8-bit value, so -1 gives "FF".
                  buf.append(String.format("%02X:", aMac));
               }
               if (buf.length() > 0) {
                  // Removes the trailing colon left by the loop.
                  buf.deleteCharAt(buf.length() - 1);
               }
               return buf.toString();
            }
         }
      } catch (Exception e) {
      }
      return null;
   }

   @NonNull
   private static Request.Builder requestBuilder(String url) {
      return new Request.Builder().url(url)
            .header("User-Agent", GeneralConstants.sUserAgentProvider.provideUserAgent())
            .header("Content-Language", "ru-RU");
   }

   @NonNull
   private static OkHttpClient okHttpClient(long timeoutMillis) {
      final Map<Long, OkHttpClient> clients = OkHttpHolder.CLIENTS_BY_TIMEOUT_MS;
      OkHttpClient client = clients.get(timeoutMillis);
      if (client == null) {
         client = okHttpBuilder(timeoutMillis).followRedirects(true).build();
         clients.put(timeoutMillis, client);
      }
      return client;
   }

   @NonNull
   private static OkHttpClient.Builder okHttpBuilder(long timeoutMillis) {
      return OkHttpHolder.sProvider.provideBuilder().connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS).readTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
   }
}
