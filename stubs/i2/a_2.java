// Stand-in for the Vungle SDK's VungleException (obfuscated name i2.a_2): the error handed to ad callbacks.
package i2;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
