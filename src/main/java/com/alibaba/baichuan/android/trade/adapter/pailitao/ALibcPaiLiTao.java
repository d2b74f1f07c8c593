/*
 * Builds the mobile web lookup URL for a scanned code, taking the host from the environment
 * currently set in AlibcContext.
 */
package com.alibaba.baichuan.android.trade.adapter.pailitao;

import com.alibaba.baichuan.android.trade.AlibcContext;

public class ALibcPaiLiTao {

    /**
     * H5查询详情地址
     */
    public static String getMAH5QueryUrl(int type, String barcode) {
        // The type and barcode are appended to the query string as given, with no encoding.
        return "https://" + getHost() + "/scancode/external.html?type=" + type + "&barcode=" + barcode + "&spm=w-a2141.7934109";
    }

    private static String getHost() {
        String host = "h5.m.taobao.com";
        // TEST and PRE each get their own host, and any other environment keeps the default host.
        switch (AlibcContext.environment) {
            case TEST:
                host = "h5.waptest.taobao.net";
                break;
            case PRE:
                host = "h5.wapa.taobao.com";
                break;
        }
        return host;
    }
}
