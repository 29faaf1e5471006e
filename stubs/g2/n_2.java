// Stand-in for the Vungle SDK's PlayAdCallback (obfuscated name g2.n_2).
package g2;

import i2.a_2;

public interface n_2 {
    /** creative id */
    void d(String creativeId);

    /** ad start */
    void h(String placementId);

    /** ad end, with completed and clicked flags */
    void e(String placementId, boolean completed, boolean isCTAClicked);

    /** ad end */
    void i(String placementId);

    /** ad click */
    void c(String placementId);

    /** ad rewarded */
    void f(String placementId);

    /** user left the app */
    void g(String placementId);

    /** error */
    void a(String placementId, a_2 exception);

    /** ad viewed */
    void b(String placementId);
}
