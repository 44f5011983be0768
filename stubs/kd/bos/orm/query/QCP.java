// Stand-in for the host platform: comparison operators of a filter.
package kd.bos.orm.query;

public class QCP {

    public static final String equals = "=";
    public static final String in = "in";
}
