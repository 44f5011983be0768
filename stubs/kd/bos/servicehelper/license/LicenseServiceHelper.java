// Stand-in for the host platform's licence server. It ALWAYS refuses: no group has a licence and
// every total is 0. Nothing can set it otherwise.
package kd.bos.servicehelper.license;

public class LicenseServiceHelper {

    public static LicenseCheckResult checkPerformGroup(String group) {
        return new LicenseCheckResult();
    }

    public static int getTotalNumber(long groupId) {
        return 0;
    }

    /** The answer of a licence check: always without a licence. */
    public static class LicenseCheckResult {

        public Boolean getHasLicense() {
            return Boolean.FALSE;
        }
    }
}
