/*
 * One filter rule: a key, an int op and a value.
 */
package com.quatatix.vivatb.core.api;

public interface IWMFilterItem {
    String getKey();

    int getOp();

    Object getValue();
}
