package com.dorsaren.sdk.model;

import com.dorsaren.sdk.model.stat.Traffic;

/** Traffic totals by direction: from the CDN, from peers, and uploaded to peers. */
public class Stats {
    public final Traffic cdn;
    public final Traffic pdn;
    public final Traffic upload;

    public Stats() {
        this(new Traffic(), new Traffic(), new Traffic());
    }

    public Stats(Traffic cdn, Traffic pdn, Traffic upload) {
        this.cdn = cdn;
        this.pdn = pdn;
        this.upload = upload;
    }

    public Traffic getCdn() { return cdn; }
    public Traffic getPdn() { return pdn; }
    public Traffic getUpload() { return upload; }
}
