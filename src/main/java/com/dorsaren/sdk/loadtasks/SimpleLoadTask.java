package com.dorsaren.sdk.loadtasks;

import com.dorsaren.sdk.dto.PlayerResponse;
import com.dorsaren.sdk.dto.SimplePlayerRequest;
import java.util.concurrent.Callable;

/** Passes a request the trackers do not know straight to its real address. */
public class SimpleLoadTask implements Callable<PlayerResponse> {
    private final SimplePlayerRequest request;

    public SimpleLoadTask(SimplePlayerRequest request) {
        this.request = request;
    }

    @Override
    public PlayerResponse call() throws Exception {
        return HttpLoad.get(request.getUri(), request.getHeaders()).toPlayerResponse();
    }
}
