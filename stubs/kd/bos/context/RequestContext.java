// Stand-in for the host platform: the request context the host installs before it calls the plug-in.
package kd.bos.context;

public class RequestContext {

    private static volatile RequestContext current;

    private String accountId;
    private String tenantId;
    private long currUserId;
    private long orgId;

    /** The context the host installed. */
    public static RequestContext get() {
        return current;
    }

    /** Installs a context, as the host does for each request. */
    public static void set(RequestContext context) {
        current = context;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public long getCurrUserId() {
        return currUserId;
    }

    public void setCurrUserId(long currUserId) {
        this.currUserId = currUserId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}
