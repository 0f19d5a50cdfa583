package com.dorsaren.sdk.model;

/** A segment the script core delivered: its address and bytes. */
public class SegmentResult {
    private final String address;
    private final byte[] data;

    public SegmentResult(String address, byte[] data) {
        this.address = address;
        this.data = data;
    }

    public String getAddress() { return address; }
    public byte[] getData() { return data; }
}
