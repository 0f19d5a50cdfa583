/*
 * A Message that carries a Long request id, which Jackson maps to and from the JSON field
 * "requestId".
 */
package com.belvofen.chromecast.api.v2;

import com.fasterxml.jackson.annotation.JsonProperty;

public interface Request extends Message {

    @JsonProperty("requestId")
    Long getRequestId();

    @JsonProperty("requestId")
    void setRequestId(Long requestId);
}
