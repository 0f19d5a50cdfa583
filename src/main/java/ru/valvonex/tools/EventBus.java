package ru.valvonex.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.ThreadUtils;

public final class EventBus {
    public static final String TAG = "EventBus";

    private static volatile EventBus sInstance;

    /**
     * Bound to the main looper; view callbacks always run on the UI thread.
     */
    private final Handler mMainHandler;
    /** Коллбеки вью-лэера, вызываются в UI потоке. */
    private volatile Handler.Callback[] mViewHandlers;
    private final Handler.Callback mMainThreadCallback =  new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            handleViewMessage(msg);
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    };

    /**
     * Прорабатывает сообщение, вызывая подписанные методы Handler.Callback.
     */
    private void handleViewMessage(final Message message) {
        // Reads the volatile array once; subscribe and unsubscribe replace it with a copy instead
        // of mutating it, so iteration needs no lock.
        final Handler.Callback[] handlers = mViewHandlers;
        if (handlers != null) {
            for (int i = 0; i < handlers.length; i++) {
                final Handler.Callback handler = handlers[i];
                handler.handleMessage(message);
            }
        }
    }

    /**
     * Must run before getInst, which otherwise returns null; calling it again starts another
     * background thread.
     */
    public static void initInstance(Context appContext, EventBus.ModelLayerInterface[] modelHandlers) {
        sInstance = new EventBus(appContext, modelHandlers);
    }

    public static EventBus getInst() {
        return sInstance;
    }

    /**
     * Коллбеки модель-лэера, устанавливаются при создании и вызываются в фоновом потоке.
     * Отписка не предусмотрена.
     */
    private final Handler[] mModelHandlers;

    private Context mContext;
    /**
     * All model handlers share one background thread, so model messages are handled one at a time
     * in send order.
     */
    private EventBus(Context appContext, EventBus.ModelLayerInterface[] modelHandlers) {
        mContext = appContext;
        mMainHandler = new Handler(ThreadUtils.getMainLooper(), mMainThreadCallback);
        mModelHandlers = new Handler[modelHandlers.length];
        final HandlerThread modelThread = new NamedThreadFactory("model-layer-background").newHandlerThread();
        modelThread.start();
        for (int i = 0; i < mModelHandlers.length; i++) {
            // Each ModelLayerInterface becomes the callback of its own Handler on that thread.
            mModelHandlers[i] = new Handler(modelThread.getLooper(), modelHandlers[i]);
        }
    }

    public Context getApplicationContext() {
        return mContext;
    }

    /** Интерфейс всех моделей. */
    public static interface ModelLayerInterface extends Handler.Callback {
        public void init(Context appContext);
    }

    public final void subscribe(Handler.Callback callback) {
        // Writers lock on the callback object so concurrent subscribe and unsubscribe calls cannot
        // lose each other's change.
        synchronized (mMainThreadCallback) {
            if (!ArrayUtils.isEmpty(mViewHandlers)) {
                for (Handler.Callback existingCallback : mViewHandlers) {
                    // Identity compare; subscribing the same instance twice is logged and ignored.
                    if (existingCallback == callback) {
                        Log.e(TAG, "Already subscribed " + callback.getClass().getName());
                        return;
                    }
                }
            }
            final int currentLength = mViewHandlers == null? 0 : mViewHandlers.length;
            // Copy-on-write: a new array one longer, published only after it is filled.
            final Handler.Callback[] newHandlers = new Handler.Callback[currentLength + 1];
            if (mViewHandlers != null) {
                System.arraycopy(mViewHandlers, 0, newHandlers, 0, currentLength);
            }
            newHandlers[currentLength] = callback;
            mViewHandlers = newHandlers;
        }
    }

    public final void unsubscribe(Handler.Callback callback) {
        synchronized (mMainThreadCallback) {
            final Handler.Callback[] handlers = mViewHandlers;
            // Assumes at least one subscribe happened; with mViewHandlers still null this throws
            // NullPointerException.
            final int length = handlers.length;
            for (int i = 0; i < length; i++) {
                // Removes only the first identical callback; an unknown callback leaves the array
                // unchanged.
                if (handlers[i] == callback) {
                    final Handler.Callback[] newHandlers = new Handler.Callback[length - 1];
                    System.arraycopy(handlers, 0, newHandlers, 0, i);
                    System.arraycopy(handlers, i + 1, newHandlers, i, length - i - 1);
                    mViewHandlers = newHandlers;
                    break;
                }
            }
        }
    }

    /**
     * Посылает сообщение вью-лэеру. Если мы находимся в главном потоке, то будет вызываться напрямую (синхронно), иначе пересылается в главный поток с помощью хендлера.
     */
    public final void sendViewMessage(int what) {
        sendViewMessage(what, 0, 0, null, null);
    }

    /**
     * Посылает сообщение вью-лэеру. Если мы находимся в главном потоке, то будет вызываться напрямую (синхронно), иначе пересылается в главный поток с помощью хендлера.
     */
    public final void sendViewMessage(int what, Object obj) {
        sendViewMessage(what, 0, 0, obj, null);
    }

    /**
     * Посылает сообщение вью-лэеру. Если мы находимся в главном потоке, то будет вызываться напрямую (синхронно), иначе пересылается в главный поток с помощью хендлера.
     */
    public final void sendViewMessage(int what, int arg1, int arg2, Object obj) {
        sendViewMessage(what, arg1, arg2, obj, null);
    }

    /**
     * Посылает сообщение вью-лэеру. Если мы находимся в главном потоке, то будет вызываться напрямую (синхронно), иначе пересылается в главный поток с помощью хендлера.
     */
    public final void sendViewMessage(int what, int arg1, int arg2, Object obj, Bundle data) {
        final Message m = Message.obtain(mMainHandler, what, arg1, arg2, obj);
        // mMainHandler is always set in the constructor, so this null check never fires.
        if (m == null || mMainHandler == null) return;
        m.setData(data);
        if (ThreadUtils.isOnMainThread()) {
            // On the main thread callbacks run synchronously before this returns, and the obtained
            // Message is never recycled.
            handleViewMessage(m);
        } else {
            mMainHandler.sendMessage(m);
        }
    }

    /**
     * Посылает сообщение модели. Сообщение будет доставлено в фоновый поток.
     */
    public final void sendModelMessage(int what) {
        sendModelMessage(what, 0, 0, null, null);
    }

    /**
     * Посылает сообщение модели. Сообщение будет доставлено в фоновый поток.
     */
    public final void sendModelMessage(int what, Object obj) {
        sendModelMessage(what, 0, 0, obj, null);
    }

    /**
     * Посылает сообщение модели. Сообщение будет доставлено в фоновый поток.
     */
    public final void sendModelMessage(int what, int arg1, int arg2, Object obj) {
        sendModelMessage(what, arg1, arg2, obj, null);
    }

    /**
     * Посылает сообщение модели. Сообщение будет доставлено в фоновый поток.
     */
    public final void sendModelMessage(int what, int arg1, int arg2, Object obj, Bundle data) {
        // Each model handler gets its own Message, because one Message cannot be queued twice.
        for (int i = 0; i < mModelHandlers.length; i++) {
            sendMessageToTarget(mModelHandlers[i], what, arg1, arg2, obj, data);
        }
    }

    private static void sendMessageToTarget(Handler target, int what, int arg1, int arg2, Object obj, Bundle data) {
        final Message m = Message.obtain(target, what, arg1, arg2, obj);
        if (m == null || target == null) return;
        m.setData(data);
        target.sendMessage(m);
    }
}
