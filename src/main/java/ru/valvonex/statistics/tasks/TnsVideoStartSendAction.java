/*
 * Reports playback start with two StatisticsLayer.loadTns calls that share one counter URL prefix,
 * first with the "_player/" suffix and then with "_playstart/". A debug line follows.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.statistics.StatisticsLayer;

public class TnsVideoStartSendAction extends BaseStatSendAction {

    public TnsVideoStartSendAction() {
        super();
    }

    @Override
    public void send() throws Exception {
        StatisticsLayer.loadTns("http://www.tns-counter.ru/V13a****ivi_ru/ru/CP1251/tmsec=", "_player/");
        StatisticsLayer.loadTns("http://www.tns-counter.ru/V13a****ivi_ru/ru/CP1251/tmsec=", "_playstart/");
        L.dTag("<statistics>", "sending video start");
    }
}
