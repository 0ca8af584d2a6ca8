package com.mykidedu.android.common;

/**
 * Marks the older screens and adapters that take the common library's settings; the screens read
 * none of its names at present.
 */
public interface IConfig {
}
