package com.misavel.prevention

/**
 * Answers a ConnectEvent with the parameters every event carries (client id, session, device
 * environment, advertising ids).
 */
internal class SessionNotification(val commonParameters: CommonParameters) : Event2()
