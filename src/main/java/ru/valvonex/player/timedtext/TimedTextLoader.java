/*
 * Loads subtitles either over the network or from encrypted local storage and hands the stream to
 * a TimedTextParser. loadFromFile reads a key and IV from the 'drmkeys' preferences, then reads
 * through the ExoPlayer cache with AES decryption when the cache has any keys, or otherwise
 * decrypts the file at the subtitle's local path.
 */
package ru.valvonex.player.timedtext;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource;

import java.io.IOException;
import java.io.InputStream;

import ru.valvonex.models.content.Subtitle;
import ru.valvonex.player.adapter.EncryptedFileDataSource;
import ru.valvonex.tools.secure.CryptTools;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.NetworkUtils;

public class TimedTextLoader {

    public static TimedText loadFromNetwork(String source, TimedTextParser parser){
        // parser::parse serves as the connection handler, so parsing happens while the connection
        // is open; results and failures follow NetworkUtils.handleConnection.
        return NetworkUtils.handleConnection(source, parser::parse);
    }

    public static TimedText loadFromFile(Context context, Subtitle sub, TimedTextParser parser, SimpleCache cache){
        InputStream inputStream = null;
        try {
            final SharedPreferences prefs = CryptTools.getSharedPreferences(context, "drmkeys");
            final byte[] secretKey = CryptTools.readPrefBytes(prefs, "CRYPTO_SECRET_KEY");
            final byte[] iv = CryptTools.readPrefBytes(prefs, "CRYPTO_IV");

            // Any non-empty cache selects this path, keyed by the subtitle URL. Cached bytes are
            // read through AesCipherDataSource with the secret key only, since the IV is not used
            // here; a miss reads the URL with a plain FileDataSource, and the null write sink
            // means nothing is added to the cache.
            if (cache != null && CollectionUtils.notEmpty(cache.getKeys())) {
                final FileDataSource.Factory fileDataSourceFactory = new FileDataSource.Factory();
                final CacheDataSource upstream = new CacheDataSource(cache, fileDataSourceFactory.createDataSource() , new AesCipherDataSource(secretKey, new FileDataSource()), null, 0, null);
                inputStream = new DataSourceInputStream(upstream, new DataSpec(Uri.parse(sub.url)));
            } else {
                final EncryptedFileDataSource fileDataSource = new EncryptedFileDataSource(secretKey, iv, null);
                inputStream = fileDataSource.getInputStreamForFile(sub.localPath);
            }

            // Any exception, such as a missing key or unreadable file, is printed and null is
            // returned; the stream is closed on both paths.
            return parser.parse(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

}
