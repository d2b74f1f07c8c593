package com.cyvevel.pea.di;

/**
 * Marks a fragment that the app component injects.
 */
public interface Injectable {
}
