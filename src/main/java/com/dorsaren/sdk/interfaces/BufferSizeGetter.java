package com.dorsaren.sdk.interfaces;

import android.os.Looper;

/** How much the player has buffered ahead, ms, read on the looper given (null: the main one). */
public interface BufferSizeGetter {
    long getBufferSize();

    Looper looper();
}
