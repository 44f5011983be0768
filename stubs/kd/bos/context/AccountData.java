// Stand-in for the host platform: the state the host keeps per account (each account has its own
// database), keyed by the account id of the current RequestContext.
package kd.bos.context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public final class AccountData {

    private static final Map<String, Map<String, Object>> ACCOUNTS = new ConcurrentHashMap<>();

    private AccountData() {
    }

    /** The named part of the current account's state, made by the supplier the first time. */
    @SuppressWarnings("unchecked")
    public static <T> T of(String name, Supplier<T> creator) {
        RequestContext context = RequestContext.get();
        String account = context == null ? "" : String.valueOf(context.getAccountId());
        Map<String, Object> state = ACCOUNTS.computeIfAbsent(account, k -> new ConcurrentHashMap<>());
        return (T) state.computeIfAbsent(name, k -> creator.get());
    }
}
