package nsk.ads.sdk.library.common.logs;

import android.util.Log;

/**
 * Используется для вывода логов, все методы статические.
 */

public class NLog {
    private static final String NSK_ADS_TAG = "nsk_ads";
    private static final String NSK_COMM_TAG = "nsk_common";
    private static final String NSK_CONF_TAG = "nsk_conf";
    private static final String NSK_EVENT_TAG = "nsk_event";
    private static final String NSK_RESP_TAG = "nsk_response";
    private static final String NSK_SCTE_TAG = "nsk_scte";
    private static final String NSK_SCTE_LOGIC_TAG = "nsk_scte_public";
    private static final String NSK_STUB_TAG = "nsk_stub";

    /**
     * Gates every print method, but not the listener path of printSctePublic.
     */
    private static boolean extendedLog = true;

    private static ILogPublic iLogPublic;

    public static void printAdsLog(String msg) {
        if (!extendedLog) return;
        Log.d(NSK_ADS_TAG, msg);
    }

    public static void printCommon(String msg) {
        if (!extendedLog) return;
        Log.d(NSK_COMM_TAG, msg);
    }

    public static void printConfLog(String msg) {
        if (!extendedLog) return;
        Log.d(NSK_CONF_TAG, msg);
    }

    public static void printEvent(String msg) {
        if (!extendedLog) return;
        Log.d(NSK_EVENT_TAG, msg);
    }

    public static void printResponse(String msg) {
        if (!extendedLog) return;
        Log.d(NSK_RESP_TAG, msg);
    }

    public static void printScte(String msg) {
        if (!extendedLog) return;
        Log.d(NSK_SCTE_TAG, msg);
    }

    /**
     * Точка входа для интересующих нас в рамках решения данной SCTE логики проблемы логов
     * @param msg Сообщение в логе
     */
    public static void printSctePublic(String msg) {
        // Logcat output and the listener are independent, so the listener still gets the message
        // when extendedLog is false.
        if (extendedLog) {
            Log.d(NSK_SCTE_LOGIC_TAG, msg);
        }
        if (iLogPublic != null) {
            iLogPublic.printSctePublic(msg);
        }
    }

    public static void printStubLog(String msg) {
        if (!extendedLog) return;
        Log.d(NSK_STUB_TAG, msg);
    }

    public static void setExtendedLog(Boolean extendedLog) {
        NLog.extendedLog = extendedLog;
    }

    /**
     * Для возможности получения всех логов, относящихся к данной логике сразу.
     * @param iLogPublicVal Экземпляр класса с определённым поведением при печати логов из printSctePublic
     */
    public static void setILogPublic(ILogPublic iLogPublicVal) {
        // There is a single static listener slot: a new one replaces the old, and null stops
        // forwarding.
        iLogPublic = iLogPublicVal;
    }
}
