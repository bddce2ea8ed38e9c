/*
 * Turns filter items into readable text. formatItem renders one item as "key op value", and
 * formatGroup joins the non-empty renderings with " and ". An item renders as an empty string when
 * it is null, has a null key, or has an op code with no symbol.
 */
package com.quatatix.vivatb;

import com.quatatix.vivatb.core.api.IWMFilterItem;

import java.util.Collection;
import java.util.List;

public class WMFilterUtils {

    public static String formatItem(IWMFilterItem item) {
        if (item == null || item.getKey() == null) {
            return "";
        }

        // Example: key "ecpm", op 6, value 100 gives "ecpm > 100".
        String operator = operatorSymbol(item.getOp());
        if (operator.isEmpty()) {
            return "";
        }

        return item.getKey() + " " + operator + " " + valueToString(item.getValue());
    }

    /**
     * A null list throws NullPointerException; an empty list yields "". Example: items a=1, one
     * with an unknown op, and b>2 give "a = 1 and b > 2".
     */
    public static String formatGroup(List<IWMFilterItem> list) {
        StringBuilder builder = new StringBuilder();
        for (IWMFilterItem item : list) {
            String formatted = WMFilterUtils.formatItem(item);
            if (formatted.isEmpty()) continue;
            // The separator goes only before the second and later non-empty items, so there is no
            // leading or trailing " and ".
            if (builder.length() > 0) {
                builder.append(" and ");
            }
            builder.append(formatted);
        }
        return builder.toString();
    }

    // maps a filter operator code to its textual symbol; unknown codes yield ""
    public static String operatorSymbol(int op) {
        switch (op) {
            case 2:
                return "in";
            case 1:
                return "=";
            case 6:
                return ">";
            case 4:
                return ">=";
            case 7:
                return "<";
            case 5:
                return "<=";
            default:
        }
        return "";
    }

    /**
     * Null becomes "null"; a collection prints via its toString, e.g. a list of 1 and 2 as "[1,
     * 2]", giving "k in [1, 2]".
     */
    public static String valueToString(Object value) {
        if (value instanceof Collection) {
            return value.toString();
        }
        return String.valueOf(value);
    }
}
