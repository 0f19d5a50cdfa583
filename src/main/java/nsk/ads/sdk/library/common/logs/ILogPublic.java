package nsk.ads.sdk.library.common.logs;

/**
 * Интерфейс для возможности флагнуть логи, проходящие через NLog, как публичные.
 */

public interface ILogPublic {
    /**
     * Receives every printSctePublic message, even when extended logging is off.
     */
    void printSctePublic(String msg);
}
