package com.misavel.prevention

/**
 * The KFP timing metrics under the name ServiceContainer gives them.
 */
internal typealias ConfigStore = CallTimers
