/*
 * Callback that receives one object through populateNativeAd.
 */
package calls;

import com.google.android.gms.internal.ads.lb;

public interface ResultListener {
    void populateNativeAd(lb nativeAd);
}
