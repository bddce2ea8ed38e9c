/*
 * Narrows WMFilter's condition-building methods so each returns WMAdFilter, keeping chained calls
 * typed as this subclass. Each override delegates to the superclass and returns this, except
 * and().
 */
package com.quatatix.vivatb;

import com.quatatix.vivatb.models.WMFilter;

import java.util.List;

public class WMAdFilter extends WMFilter {

    @Override
    public WMAdFilter or() {
        super.or();
        return this;
    }

    /**
     * Returns this without calling super.and(), so calling and() leaves the filter unchanged.
     */
    @Override
    public WMAdFilter and() {
        return this;
    }

    @Override
    public WMAdFilter greaterThan(String key, String value) {
        super.greaterThan(key, value);
        return this;
    }

    @Override
    public WMAdFilter greaterThanEqual(String key, String value) {
        super.greaterThanEqual(key, value);
        return this;
    }

    @Override
    public WMAdFilter equalTo(String key, String value) {
        super.equalTo(key, value);
        return this;
    }

    @Override
    public WMAdFilter lessThan(String key, String value) {
        super.lessThan(key, value);
        return this;
    }

    @Override
    public WMAdFilter lessThanEqual(String key, String value) {
        super.lessThanEqual(key, value);
        return this;
    }

    @Override
    public WMAdFilter in(String key, List values) {
        super.in(key, values);
        return this;
    }
}
