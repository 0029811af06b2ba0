package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * Stand-in for the ad SDK's loaded native ad: a is its remote side, g() its response info.
 */
public final class lb {
    public final Remote a = new Remote();
    private final Object responseInfo;

    public lb(Object responseInfo) {
        this.responseInfo = responseInfo;
    }

    public Object g() {
        return responseInfo;
    }

    /**
     * Keeps the paid-event listener; a test may set failure to make c4 throw.
     */
    public static final class Remote {
        public Object listener;
        public RemoteException failure;

        public void c4(Object listener) throws RemoteException {
            if (failure != null) {
                throw failure;
            }
            this.listener = listener;
        }
    }
}
