package com.misavel.prevention

/**
 * Holds the active protection configuration.
 */
class ConfigManager
