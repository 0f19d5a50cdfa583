/*
 * Builds a TLS socket factory backed by the platform's default trust store, for use with
 * Client.Builder.useSslSocketFactory. The constructor initialises the trust managers before the
 * socket factory because the SSLContext is created with them. Errors are only printed, so either
 * getter may return null after a failure.
 */
package nsk.ads.sdk.library.configurator.net.download.base;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Класс для создания ssl-фабрики для клиента
 */
public class SSLFactory {

    private SSLSocketFactory sslSocketFactory;

    private TrustManager[] trustManagers;

    /**
     * Конструктор
     */
    public SSLFactory() {
        initTrustManagers();
        initSSLSocketFactory();
    }

    /**
     * Инициализация менеджеров сертификатов (системные доверенные сертификаты)
     */
    private void initTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            trustManagers = factory.getTrustManagers();
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Создание ssl-фабрики
     */
    private void initSSLSocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // No key managers are passed, so no client certificate is presented; a new
            // SecureRandom seeds the context.
            sc.init(null, trustManagers, new java.security.SecureRandom());
            sslSocketFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException | NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Получение сокет-фабрики для ssl
     *
     * @return SSLSocketFactory фабрика
     */
    public SSLSocketFactory getSSLSocketFactory() {
        return sslSocketFactory;
    }

    /**
     * Возвращает массив менеджеров сертификатов
     *
     * @return TrustManager[]
     */
    public TrustManager[] getTrustManagers() {
        return trustManagers;
    }

}
