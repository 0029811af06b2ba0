package adsdk;

import callbacks.CallbackRecord;

/**
 * The paid-event listener that is registered with an ad; record says whom it reports to.
 */
public final class PaidEventListenerAdapter {
    public final CallbackRecord record;

    /**
     * The record is kept as given; nothing is checked or copied here.
     */
    public PaidEventListenerAdapter(CallbackRecord record) {
        this.record = record;
    }
}
