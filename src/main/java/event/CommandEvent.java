/*
 * Event carrying one public integer code set at construction.
 */
package event;

public class CommandEvent {
    public int code;

    public CommandEvent(int code) {
        this.code = code;
    }
}
