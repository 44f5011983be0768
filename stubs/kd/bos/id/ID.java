// Stand-in for the host platform: unique increasing long ids.
package kd.bos.id;

import java.util.concurrent.atomic.AtomicLong;

public class ID {

    private static final AtomicLong LAST = new AtomicLong(System.currentTimeMillis() * 1000);

    public static long genLongId() {
        return LAST.incrementAndGet();
    }
}
