/*
 * Enum that Gson parses from "end_slot" or "load_next"; any other string becomes null.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

public enum class MidrollSlotDurationBehaviour {
    @SerializedName("end_slot")
    END_SLOT,

    @SerializedName("load_next")
    NEXT_LOAD,
}
