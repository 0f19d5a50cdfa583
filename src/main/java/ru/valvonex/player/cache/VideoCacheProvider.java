/*
 * Hands out ExoPlayer SimpleCache instances, either persistent ones keyed by path or shared LRU
 * ones, and callers release each by the same usage key.
 */
package ru.valvonex.player.cache;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

public interface VideoCacheProvider {
  SimpleCache getPersistentCache(String path, String usageKey);
  void releasePersistentCache(String path, String usageKey);
  void releaseLRUCache(String usageKey, boolean isDownload);
  SimpleCache getLRUCache(String usageKey, boolean isDownload);
  void initialize(Context context);
}
