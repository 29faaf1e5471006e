package event;

/**
 * A row picked in the crop screen's layout menu; type is the row position.
 */
public class DialogEvent {
    public int type;

    public DialogEvent(int type) {
        this.type = type;
    }
}
