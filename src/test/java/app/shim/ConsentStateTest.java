/*
 * A DelegatingAdapter built with 17 acts as a consent state. Its toString gives "1" followed by
 * one code per consent type, ad storage first and analytics storage second, with '-' when a type
 * has no source.
 */
package app.shim;

import static org.junit.Assert.assertEquals;

import analytics.ConsentSource;
import analytics.ConsentType;

import java.util.EnumMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentStateTest {
    @Test
    public void consentStringHasOneCodePerType() {
        // A fresh state has no source for either type.
        DelegatingAdapter consent = new DelegatingAdapter(17);
        assertEquals("1--", consent.toString());
        // Each setSource call replaces that type's code: here -30 gives 't' for ad storage and 0
        // gives 'a' for analytics storage.
        consent.setSource(ConsentType.AD_STORAGE, -30);
        consent.setSource(ConsentType.ANALYTICS_STORAGE, 0);
        assertEquals("1ta", consent.toString());
        consent.setSource(ConsentType.AD_STORAGE, -10);
        consent.setSource(ConsentType.ANALYTICS_STORAGE, 30);
        assertEquals("1mi", consent.toString());
        consent.setSource(ConsentType.AD_STORAGE, -20);
        consent.setSource(ConsentType.ANALYTICS_STORAGE, 10);
        // 10 for analytics storage leaves '-', the same as unset.
        assertEquals("1a-", consent.toString());
    }

    @Test
    public void copiedMapIsNotShared() {
        EnumMap<ConsentType, ConsentSource> source = new EnumMap<>(ConsentType.class);
        source.put(ConsentType.AD_STORAGE, ConsentSource.TCF);
        // The map is copied on construction: the later put of API into source does not reach
        // consent, and putValue does not add to source.
        DelegatingAdapter consent = new DelegatingAdapter(source);
        consent.putValue(ConsentType.ANALYTICS_STORAGE, ConsentSource.MANIFEST);
        source.put(ConsentType.AD_STORAGE, ConsentSource.API);
        assertEquals("1tm", consent.toString());
        assertEquals(1, source.size());
    }
}
