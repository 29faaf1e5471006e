// Stand-in for the Vungle SDK's LoadAdCallback (obfuscated name g2.l_2): b = onAdLoad, a = onError.
package g2;

import i2.a_2;

public interface l_2 {
    void b(String placementReferenceId);

    void a(String placementReferenceId, a_2 exception);
}
