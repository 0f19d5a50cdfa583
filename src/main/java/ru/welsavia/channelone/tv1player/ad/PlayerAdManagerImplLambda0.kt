package ru.welsavia.channelone.tv1player.ad

import ru.welsavia.channelone.tv1player.epg.model.Category

// classId selects which of the two shared function bodies this instance runs
internal class PlayerAdManagerImplLambda0(
    private val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (classId) {
            // Case 0 casts to Category and any other classId casts to Int, so a wrong argument
            // type throws ClassCastException. Only zero counts as case 0.
            0 -> {
                (p1 as Category).categoryIdInContractorEpg}
            else -> {
                ((p1 as Int) > 0)}
        }
}
