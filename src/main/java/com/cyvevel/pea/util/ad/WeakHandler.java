package com.cyvevel.pea.util.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-looper Handler that holds its target weakly, so a pending message does not keep an
 * activity alive. Messages arriving after the target is collected are dropped.
 */
public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> mTarget;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        mTarget = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = mTarget.get();
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }
}
