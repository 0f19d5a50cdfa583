package com.misavel.prevention

/**
 * Which service gave the advertising id.
 */
enum class AdvertisingIdSource {
    Google,
    Huawei,
}
