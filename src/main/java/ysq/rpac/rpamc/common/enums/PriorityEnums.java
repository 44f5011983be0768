/*
 * Converts between priority codes "1" to "3" and the names high, normal and low. Both lookups fall
 * back to normal when nothing matches.
 */
package ysq.rpac.rpamc.common.enums;

public enum PriorityEnums {

    high("1", "high"),
    normal("2", "normal"),
    low("3", "low");

    private String code;
    private String name;

    private PriorityEnums(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans the constants in order; an unknown or null code returns "normal", so getValue("5")
     * gives "normal" rather than null.
     */
    public static String getValue(String code) {

        for (PriorityEnums priority : PriorityEnums.values()) {
            if (priority.getCode().equals(code))
                return priority.getName();
        }
        return normal.getName();
    }

    /**
     * Matching is case-sensitive, so getCode("HIGH") finds no constant and returns "2", the code
     * for normal.
     */
    public static String getCode(String name) {
        for (PriorityEnums priority : PriorityEnums.values()) {
            if (priority.getName().equals(name))
                return priority.getCode();
        }

        return normal.getCode();
    }
}
