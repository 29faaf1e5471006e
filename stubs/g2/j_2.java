// Stand-in for the Vungle SDK's InitCallback (obfuscated name g2.j_2): c = onSuccess, b = onError, a = onAutoCacheAdAvailable.
package g2;

import i2.a_2;

public interface j_2 {
    void c();

    void b(a_2 exception);

    void a(String placementId);
}
