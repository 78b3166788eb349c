package com.ixvoro.oasis.carrier.util.convert;

import java.util.ArrayList;
import java.util.List;

/**
 * Value conversions.
 */
public class ConvertUtil {

    /**
     * @return each element (a Number or a String) as a Long; an empty list when values is null
     */
    public static List<Long> toLongs(List<?> values) {
        List<Long> result = new ArrayList<Long>();
        if (values == null) {
            return result;
        }
        for (Object value : values) {
            if (value instanceof Number) {
                result.add(((Number) value).longValue());
            } else {
                result.add(Long.valueOf(value.toString()));
            }
        }
        return result;
    }
}
