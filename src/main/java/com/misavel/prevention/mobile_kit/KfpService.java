package com.misavel.prevention.mobile_kit;

import org.jetbrains.annotations.NotNull;

import ru.ralveto.sdk.kfp.AntiFraudWrapper$$ExternalSyntheticLambda0;
import ru.ralveto.sdk.kfp.AntiFraudWrapper$$ExternalSyntheticLambda1;

/**
 * Entry points of the service. Callers must pass non-null strings and parameters.
 */
public interface KfpService {
    void analyzeEnvironment(AntiFraudWrapper$$ExternalSyntheticLambda0 callback);

    @NotNull
    String getDeviceTag();

    @NotNull
    String getLibraryVersion();

    /**
     * The result arrives through the callback, not as a return value.
     */
    void sendLogin(@NotNull String tenantKey, @NotNull KfpLoginResult params, AntiFraudWrapper$$ExternalSyntheticLambda1 callback);
}
