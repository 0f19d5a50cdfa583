/*
 * Wraps a RemoteConfig2 in a BaseEvent3 subtype and adds no other state.
 */
package com.misavel.prevention

internal class ConfigRequest(val config: RemoteConfig2): BaseEvent3()
