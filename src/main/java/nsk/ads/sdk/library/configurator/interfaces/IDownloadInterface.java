/*
 * Download callbacks: success or error carry the OkHttp Call and a string, and exceptions arrive
 * with or without the Call.
 */
package nsk.ads.sdk.library.configurator.interfaces;

import okhttp3.Call;

public interface IDownloadInterface {

  void callBackDownloadSuccess(Call call, String s);

  void callBackDownloadError(Call call, String s);

  void callBackDownloadException(Exception e);

  void callBackDownloadException(Call call, Exception e);
}
