package ru.valvonex.player.adapter;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads a downloaded file stored encrypted with AES in CTR mode (the stored key and IV); CTR lets
 * playback start at any position.
 */
public final class EncryptedFileDataSource extends BaseDataSource {

    private static final int AES_BLOCK = 16;

    private final byte[] mSecretKey;
    private final byte[] mIv;

    @Nullable
    private Uri mUri;
    @Nullable
    private RandomAccessFile mFile;
    @Nullable
    private Cipher mCipher;
    private long mBytesRemaining;
    private boolean mOpened;

    public EncryptedFileDataSource(byte[] secretKey, byte[] iv, @Nullable TransferListener listener) {
        super(false);
        mSecretKey = secretKey;
        mIv = iv;
        if (listener != null) {
            addTransferListener(listener);
        }
    }

    private Cipher cipherAt(long position) throws IOException {
        try {
            final BigInteger counter = new BigInteger(1, mIv).add(BigInteger.valueOf(position / AES_BLOCK));
            final byte[] raw = counter.toByteArray();
            final byte[] iv = new byte[AES_BLOCK];
            final int copy = Math.min(raw.length, AES_BLOCK);
            System.arraycopy(raw, raw.length - copy, iv, AES_BLOCK - copy, copy);
            final Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(mSecretKey, "AES"), new IvParameterSpec(iv));
            final int skip = (int) (position % AES_BLOCK);
            if (skip > 0) {
                cipher.update(new byte[skip]);
            }
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * The whole file, decrypted, as a stream.
     */
    public InputStream getInputStreamForFile(String path) throws IOException {
        return new CipherInputStream(new FileInputStream(new File(path)), cipherAt(0));
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        mUri = dataSpec.uri;
        transferInitializing(dataSpec);
        final String path = dataSpec.uri.getPath();
        if (path == null) throw new IOException("no file path in " + dataSpec.uri);
        mFile = new RandomAccessFile(path, "r");
        mFile.seek(dataSpec.position);
        mCipher = cipherAt(dataSpec.position);
        final long available = mFile.length() - dataSpec.position;
        if (available < 0) throw new EOFException();
        mBytesRemaining = dataSpec.length == C.LENGTH_UNSET ? available : Math.min(dataSpec.length, available);
        mOpened = true;
        transferStarted(dataSpec);
        return mBytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) return 0;
        if (mBytesRemaining == 0) return C.RESULT_END_OF_INPUT;
        final int toRead = (int) Math.min(length, mBytesRemaining);
        final byte[] encrypted = new byte[toRead];
        final int read = mFile.read(encrypted, 0, toRead);
        if (read <= 0) return C.RESULT_END_OF_INPUT;
        final byte[] plain = mCipher.update(encrypted, 0, read);
        System.arraycopy(plain, 0, buffer, offset, plain.length);
        mBytesRemaining -= read;
        bytesTransferred(read);
        return read;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public void close() throws IOException {
        mUri = null;
        try {
            if (mFile != null) mFile.close();
        } finally {
            mFile = null;
            mCipher = null;
            if (mOpened) {
                mOpened = false;
                transferEnded();
            }
        }
    }
}
