/* Stand-in for the ad SDK's OnPaidEventListener (the SDK is not served here). */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
