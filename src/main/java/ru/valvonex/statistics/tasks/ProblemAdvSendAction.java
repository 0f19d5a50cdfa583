/*
 * Wraps an AdvProblemContext as a persistable statistics task. send hands the whole context
 * unchanged to ExtStatisticMethods.loggerProblemAdv and logs only if that call returns.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ProblemAdvSendAction extends BaseStatSendAction {

    @Value
    public AdvProblemContext mProblemContext;

    public ProblemAdvSendAction(AdvProblemContext problemContext) {
        mProblemContext = problemContext;
    }

    @Override
    public void send() throws Exception {
        ExtStatisticMethods.loggerProblemAdv(mProblemContext);
        L.dTag("<statistics>", "sending problem adv");
    }

}
