package com.dorsaren.sdk.model;

/** Peering mode by its ordinal as the script core sends it. */
public enum PeeringMode {
    OFF, DOWNLOAD, UPLOAD, FULL
}
