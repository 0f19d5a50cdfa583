package com.dorsaren.sdk.model.stat;

/** Bytes, segment count, time in ms and speed in Mbit/s of one traffic direction. */
public class Traffic {
    private long size;
    private int count;
    private long time;
    private float speed;

    public Traffic() {
    }

    public Traffic(long size, int count, long time, float speed) {
        this.size = size;
        this.count = count;
        this.time = time;
        this.speed = speed;
    }

    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }

    @Override
    public String toString() {
        return "Traffic{size=" + size + ", count=" + count + ", time=" + time + ", speed=" + speed + "}";
    }
}
