/*
 * Reports playback end by passing a fixed counter URL prefix and the "_playend/" suffix to
 * StatisticsLayer.loadTns, then writes a debug line.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.statistics.StatisticsLayer;

public class TnsVideoFinishSendAction extends BaseStatSendAction {

    public TnsVideoFinishSendAction() {
        super();
    }

    @Override
    public void send() throws Exception {
        StatisticsLayer.loadTns("http://www.tns-counter.ru/V13a****ivi_ru/ru/CP1251/tmsec=", "_playend/");
        L.dTag("<statistics>", "sending video finish");
    }
}
