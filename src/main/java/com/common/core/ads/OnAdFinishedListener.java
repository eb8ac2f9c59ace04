package com.common.core.ads;

/**
 * Runs once a full-screen ad is over, or at once when there was none to show.
 */
public interface OnAdFinishedListener {
    /**
     * Callers continue their flow here whether or not an ad appeared.
     */
    void onFinished();
}
