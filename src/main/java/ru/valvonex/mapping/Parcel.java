package ru.valvonex.mapping;

import java.util.Arrays;

/**
 * In-memory binary buffer that the object maps write their fields to and read them back from, in
 * the same order. Values are big-endian; a null string is stored as length -1.
 */
public final class Parcel {

    private byte[] mData;
    private int mSize;
    private int mPosition;

    public Parcel() {
        mData = new byte[64];
    }

    public Parcel(byte[] data) {
        mData = data;
        mSize = data.length;
    }

    public byte[] marshall() {
        return Arrays.copyOf(mData, mSize);
    }

    public int dataAvail() {
        return mSize - mPosition;
    }

    private void ensure(int extra) {
        if (mSize + extra > mData.length) {
            mData = Arrays.copyOf(mData, Math.max(mData.length * 2, mSize + extra));
        }
    }

    private void need(int count) {
        if (mPosition + count > mSize) {
            throw new IllegalStateException("Parcel underflow: need " + count + " bytes, " + dataAvail() + " left");
        }
    }

    public void writeInt(int value) {
        ensure(4);
        mData[mSize++] = (byte) (value >>> 24);
        mData[mSize++] = (byte) (value >>> 16);
        mData[mSize++] = (byte) (value >>> 8);
        mData[mSize++] = (byte) value;
    }

    public int readInt() {
        need(4);
        return ((mData[mPosition++] & 0xFF) << 24)
                | ((mData[mPosition++] & 0xFF) << 16)
                | ((mData[mPosition++] & 0xFF) << 8)
                | (mData[mPosition++] & 0xFF);
    }

    public void writeLong(long value) {
        writeInt((int) (value >>> 32));
        writeInt((int) value);
    }

    public long readLong() {
        final long high = readInt();
        final long low = readInt() & 0xFFFFFFFFL;
        return (high << 32) | low;
    }

    public void writeFloat(float value) {
        writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public void writeDouble(double value) {
        writeLong(Double.doubleToLongBits(value));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    public void writeByteArray(byte[] value) {
        if (value == null) {
            writeInt(-1);
            return;
        }
        writeInt(value.length);
        ensure(value.length);
        System.arraycopy(value, 0, mData, mSize, value.length);
        mSize += value.length;
    }

    public byte[] readByteArray() {
        final int length = readInt();
        if (length < 0) return null;
        need(length);
        final byte[] result = Arrays.copyOfRange(mData, mPosition, mPosition + length);
        mPosition += length;
        return result;
    }

    public void writeString(String value) {
        writeByteArray(value == null ? null : value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public String readString() {
        final byte[] bytes = readByteArray();
        return bytes == null ? null : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }
}
