// Stand-in for the Alibaba trade SDK (not served): only the members this app calls.
package com.alibaba.baichuan.android.trade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcTradeSDK {
    private static AlibcTaokeParams taokeParams;

    /** No trade service to reach offline: init succeeds on the main looper when given a context. */
    public static void asyncInit(Context context, AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                callback.onFailure(-1, "context is null");
            } else {
                callback.onSuccess();
            }
        });
    }

    public static boolean setTaokeParams(AlibcTaokeParams params) {
        taokeParams = params;
        return params != null && params.pid != null;
    }
}
