package com.google.android.gms.internal.ads;

import android.media.MediaCodec;

/**
 * Stand-in for the media library's wrapper of a platform CryptoInfo.
 */
public final class MC {
    public final MediaCodec.CryptoInfo i;

    public MC(MediaCodec.CryptoInfo info) {
        this.i = info;
    }
}
