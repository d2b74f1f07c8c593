/*
 * Lets LifeCycle callbacks be registered with, and removed from, an owner.
 */
package com.cyvevel.pea.base.hybrid;

public interface LifeCycleListener {
    void addListener(LifeCycle listener);

    void removeListener(LifeCycle listener);
}
