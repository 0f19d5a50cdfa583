package com.dorsaren.sdk.events;

/** Where a segment came from: another peer (PDN) or the CDN. */
public enum Source {
    PDN, CDN
}
