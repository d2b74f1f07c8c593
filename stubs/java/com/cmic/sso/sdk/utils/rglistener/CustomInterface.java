// Stand-in for the CMCC SSO SDK bundled with Getui one-key login (not served): only the members this app calls.
package com.cmic.sso.sdk.utils.rglistener;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
