package com.misavel.prevention

/**
 * Shared context attached to every outgoing event: identifiers, environment record, permission
 * checks and time sources.
 */
public class CommonParameters(
    public val clientId: String,
    public val execSessionId: String,
    public val environmentData: EventRecord,
    public val permissionChecker: PermissionChecker,
    public val serverTimeReader: ServerTimeSource,
    public val currentTime: TimeSource,
    public val advertisingIdGoogle: String,
    public val advertisingIdHuawei: String,
)
