/*
 * Declares a service whose analyzeEnvironment and sendLogin report back through Kotlin Function1
 * callbacks returning Unit, while the tag and version getters return non-null strings directly.
 */
package com.misavel.prevention.mobile_kit;

import org.jetbrains.annotations.NotNull;

import com.misavel.prevention.mobile_kit.results.KfpResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface KfpService {
    void analyzeEnvironment(Function1<KfpResult, Unit> callback);

    @NotNull
    String getDeviceTag();

    @NotNull
    String getLibraryVersion();

    void sendLogin(@NotNull String tenantKey, @NotNull KfpLoginResult params, Function1<KfpLoginResult, Unit> callback);
}
