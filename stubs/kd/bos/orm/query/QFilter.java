// Stand-in for the host platform: a filter condition on a record's property, evaluated in memory.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    public static final String equals = "=";

    private final String property;
    private final String compare;
    private final Object value;
    private final List<QFilter> ors = new ArrayList<>();

    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.compare = compare.trim().toLowerCase();
        this.value = value;
    }

    public QFilter or(String property, String compare, Object value) {
        ors.add(new QFilter(property, compare, value));
        return this;
    }

    /** Whether a record meets this condition or one joined to it by or. */
    public boolean test(DynamicObject record) {
        if (matches(record)) {
            return true;
        }
        for (QFilter other : ors) {
            if (other.test(record)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a record meets all the filters; an empty or missing array matches all. */
    public static boolean testAll(QFilter[] filters, DynamicObject record) {
        if (filters != null) {
            for (QFilter filter : filters) {
                if (filter != null && !filter.test(record)) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean matches(DynamicObject record) {
        Object actual = record.properties().get(property);
        if (DynamicObject.refEntity(property) != null && actual != null) {
            actual = DynamicObject.toLong(actual);
        }
        if ("in".equals(compare)) {
            if (actual == null || value == null) {
                return false;
            }
            Collection<?> options = value instanceof Collection ? (Collection<?>) value
                    : value instanceof Object[] ? Arrays.asList((Object[]) value) : Arrays.asList(value);
            for (Object option : options) {
                if (option != null && compare(actual, option) == 0) {
                    return true;
                }
            }
            return false;
        }
        if (actual == null || value == null) {
            return "=".equals(compare) && actual == null && value == null;
        }
        switch (compare) {
            case "=":
                return compare(actual, value) == 0;
            case "!=":
            case "<>":
                return compare(actual, value) != 0;
            case "<":
                return compare(actual, value) < 0;
            case "<=":
                return compare(actual, value) <= 0;
            case ">":
                return compare(actual, value) > 0;
            case ">=":
                return compare(actual, value) >= 0;
            case "like":
                return likePattern(value.toString()).matcher(actual.toString()).matches();
            default:
                // Operators other than those listed, such as not in or is null, throw
                // IllegalArgumentException here, though the platform's QFilter accepts them.
                throw new IllegalArgumentException("unknown compare: " + compare);
        }
    }

    /** Compares two non-null values: numbers by value, dates by time, the rest by text. */
    public static int compare(Object a, Object b) {
        if (a instanceof DynamicObject) {
            a = DynamicObject.toLong(a);
        }
        if (b instanceof DynamicObject) {
            b = DynamicObject.toLong(b);
        }
        if (a instanceof Date || b instanceof Date) {
            Date da = toDate(a);
            Date db = toDate(b);
            if (da != null && db != null) {
                return da.compareTo(db);
            }
        }
        if (a instanceof Number || b instanceof Number) {
            BigDecimal na = toNumber(a);
            BigDecimal nb = toNumber(b);
            if (na != null && nb != null) {
                return na.compareTo(nb);
            }
        }
        return a.toString().compareTo(b.toString());
    }

    private static Date toDate(Object value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(format).parse(value.toString());
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }

    private static BigDecimal toNumber(Object value) {
        if (value instanceof Number) {
            return new BigDecimal(value.toString());
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Pattern likePattern(String like) {
        StringBuilder regex = new StringBuilder();
        for (char c : like.toCharArray()) {
            if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.DOTALL);
    }
}
