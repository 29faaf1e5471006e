package state;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The media service's scan state: 0 idle, 1 loading, 3 done, 2 failed.
 */
public class ServiceState extends AtomicInteger {
}
