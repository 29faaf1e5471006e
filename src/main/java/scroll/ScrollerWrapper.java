package scroll;

/**
 * Holds an OverScroller (type 0) or a Scroller (any other type).
 */
public class ScrollerWrapper {
    public final int type;
    public final Object scroller;

    public ScrollerWrapper(int type, Object scroller) {
        this.type = type;
        this.scroller = scroller;
    }
}
