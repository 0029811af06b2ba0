package upstream;

import com.google.android.gms.internal.ads.Q2;

public final class LoadRunner {
    // Retry at once, with no fallback.
    public static final Q2 DEFAULT_ACTION = new Q2(0L, 0);
}
