// Stand-in for the Getui one-key login SDK (not served): only the members this app calls.
package com.g.gysdk;

public interface GyCallBack {
    void onSuccess(GYResponse response);

    void onFailed(GYResponse response);
}
