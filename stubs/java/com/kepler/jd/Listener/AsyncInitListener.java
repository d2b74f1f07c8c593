// Stand-in for the JD Kepler SDK (not served): only the members this app calls.
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
