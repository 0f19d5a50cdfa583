package com.dorsaren.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorsaren.sdk.network.OkHttpProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.Charsets;

import okhttp3.Request;
import okhttp3.Response;

public class ScriptUpdater {

    public static final String logTag = ScriptUpdater.class.getSimpleName();

    public final Context appContext;
    public final File scriptFile;

    public ScriptUpdater(Context context) {
        appContext = context.getApplicationContext();
        scriptFile = new File(context.getFilesDir() + "/teleport.js");
    }

    public void checkForUpdate(boolean needUpdate) throws IOException {
        if (needUpdate) {
            try {
                ExecutorService updateDownloader = Executors.newSingleThreadExecutor();
                updateDownloader.submit(new UpdateDownloader(appContext));
            } catch (Exception ex) {
                throw new IOException("Can`t update script");
            }
        }
    }

    public final CountDownLatch updateLatch = new CountDownLatch(1);

    public volatile static Boolean downloading = false;

    public static CountDownLatch getUpdateLatch(ScriptUpdater updater) {
        return updater.updateLatch;
    }

    public static Boolean setDownloading(Boolean downloading) {
        return ScriptUpdater.downloading = downloading;
    }

    public String readScript() throws InterruptedException {
        if (!scriptFile.exists() && downloading) {
            updateLatch.await();
        }
        try {
            FileInputStream fis = new FileInputStream(scriptFile);
            char[] inputBuffer = new char[1024];
            StringBuilder stringBuilder = new StringBuilder();
            Reader reader = new InputStreamReader(fis, Charsets.UTF_8);
            int charRead;
            while ((charRead = reader.read(inputBuffer, 0, inputBuffer.length)) > 0) {
                stringBuilder.append(inputBuffer, 0, charRead);
            }
            return stringBuilder.toString();
        } catch (Exception ex) {
            ex.getMessage();
            throw new IllegalStateException("Cant read script ", ex);
        }
    }

    public static String getLogTag() {
        return logTag;
    }

    public class UpdateDownloader implements Runnable {

        public Context context;

        public UpdateDownloader(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void run() {
            SharedPreferences prefs = context.getSharedPreferences("app_prefferences", Context.MODE_PRIVATE);
            String savedETag = prefs.getString("ETag", "");

            ScriptUpdater.setDownloading(true);
            try {
                Request head = new Request.Builder()
                        .url("https://cdn.acme.example/stable/script.js")
                        .head()
                        .build();
                Response headResponse = OkHttpProvider.getConnection().newCall(head).execute();
                String currentETag = headResponse.headers().get("ETag");
                if (currentETag == null || currentETag.compareToIgnoreCase(savedETag) == 0) {
                    return; //nothing changed
                }

                Request get = new Request.Builder()
                        .url("https://cdn.acme.example/stable/script.js")
                        .get()
                        .build();
                Response response = OkHttpProvider.getConnection().newCall(get).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }

                context.deleteFile("teleport.js");
                OutputStream fos = context.openFileOutput("teleport.js", Context.MODE_PRIVATE);
                byte[] bytes = response.body().bytes();
                fos.write(bytes);
                fos.close();

                //update ETag in prefs
                String eTag = response.header("ETag");
                if (eTag != null && !eTag.isEmpty()) {
                    prefs.edit().putString("ETag", eTag).apply();
                }
            } catch (IOException ex) {
                ex.getMessage();
            } finally {
                ScriptUpdater.setDownloading(false);
                getUpdateLatch(ScriptUpdater.this).countDown();
            }
        }
    }
}
