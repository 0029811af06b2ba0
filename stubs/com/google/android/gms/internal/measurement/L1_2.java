package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the source that a DRM session manager is built from.
 */
public final class L1_2 {
}
