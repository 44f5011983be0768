// Stand-in for the host platform: raised events are recorded in order, where the host reads them.
package kd.bos.servicehelper.workflow;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.context.AccountData;

public class EventServiceHelper {

    /**
     * Records only; the platform notifies subscribers.
     */
    public static synchronized void triggerEventSubscribe(String event, String data) {
        events().add(new AbstractMap.SimpleEntry<>(event, data));
    }

    /** For the host: the events raised in this account, in order (event, data). */
    public static synchronized List<Map.Entry<String, String>> events() {
        return AccountData.of("events", ArrayList::new);
    }
}
