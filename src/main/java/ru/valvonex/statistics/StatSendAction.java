/*
 * Holds one statistics request: its URL, parameters, method and JSON flag sit in @Value fields,
 * and send passes them to ExtStatisticMethods.requestServers.
 */
package ru.valvonex.statistics;

import ru.valvonex.processor.Value;
import ru.valvonex.statistics.tasks.BaseStatSendAction;

public class StatSendAction extends BaseStatSendAction {
    @Value
    public boolean mIsJson;
    @Value
    public String mUrl;
    @Value
    public String mParams;
    @Value
    public String mMethod;

    public StatSendAction(String url, String params) {
        this.mUrl = url;
        this.mParams = params;
        // With "GET", requestServers sends no body, so mParams goes out only if mMethod becomes
        // "POST".
        this.mMethod = "GET";
    }

    @Override
    protected void send() throws Exception {
        ExtStatisticMethods.requestServers(mUrl, mParams, mMethod, mIsJson);
    }
}
