package com.dorsaren.core

/**
 * Peering mode; the script core sends it by ordinal.
 */
enum class PeeringMode {
    OFF,
    DOWNLOAD,
    UPLOAD,
    FULL,
}
