/*
 * Collects filter conditions for a placement as a list of groups: each condition method appends a
 * key, value and operator code to the newest group, or() starts a new group, and toString renders
 * the groups joined by " or " inside a JSON object with the placement ID. Builder methods return
 * this, so calls chain, and each group's text comes from WMFilterUtils.formatGroup.
 */
package com.quatatix.vivatb.models;

import com.quatatix.vivatb.WMFilterUtils;
import com.quatatix.vivatb.core.api.IWMFilter;
import com.quatatix.vivatb.core.api.IWMFilterItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Builds filter rules as OR of AND-groups. Each entry of stack is one group.
 */
public class WMFilter implements IWMFilter {
    /**
     * Plain holder for one condition; operator fills its public fields directly.
     */
    public static class WMFilterItem implements IWMFilterItem {

        public String key;
        public Object value;
        public int op;
        @Override
        public String getKey() {
            return key;
        }

        @Override
        public int getOp() {
            return op;
        }

        @Override
        public Object getValue() {
            return value;
        }
    }

    protected String placementID;
    protected ArrayList<List<IWMFilterItem>> stack=new ArrayList<>();

    /**
     * Appends an empty group even when the current one is empty; toString skips empty groups, so
     * repeated or() calls add nothing to the rule.
     */
    public WMFilter or(){
        stack.add(new ArrayList<IWMFilterItem>());
        return this;
    }
    /**
     * Returns this unchanged, since consecutive conditions already share the last group.
     */
    public WMFilter and(){

        return this;
    }
    /**
     * Adds the condition to the last group, or to a new group appended to stack when stack is
     * empty.
     */
    private WMFilter operator(String key, Object value,int op){
        List<IWMFilterItem> group = null;
        if (!stack.isEmpty()) {
            group = stack.get(stack.size()-1);
        }
        if (null == group) {
            group =new ArrayList<>();
            stack.add(group);
        }
        WMFilterItem filterItem=new WMFilterItem();
        filterItem.key=key;
        filterItem.value=value;
        filterItem.op=op;
        group.add(filterItem);
        return this;
    }


    /**
     * Codes passed to operator: equalTo 1, in 2, greaterThanEqual 4, lessThanEqual 5, greaterThan
     * 6, lessThan 7; no method here uses 3.
     */
    public WMFilter in(String key,List<String> value){
        return operator(key,value,2);
    }

    public WMFilter equalTo(String key,String value){
        return operator(key,value,1);
    }
    public WMFilter greaterThan(String key,String value){
        return operator(key,value,6);
    }
    public WMFilter greaterThanEqual(String key,String value){
        return operator(key,value,4);
    }
    public WMFilter lessThan(String key,String value){
        return operator(key,value,7);
    }
    public WMFilter lessThanEqual(String key,String value){
        return operator(key,value,5);
    }
    @Override
    public String getPlacementID() {
        return placementID;
    }

    /**
     * Returns the live list, so changes made by the caller alter this filter's rule.
     */
    @Override
    public ArrayList<List<IWMFilterItem>> getStack() {
        return stack;
    }

    /**
     * Example: equalTo("a","1").or().greaterThan("b","2") gives two groups rendered as "(g1) or
     * (g2)", each gN being formatGroup's text. Null or empty groups, groups whose text is empty,
     * and a list instance already seen, compared by identity, are skipped.
     */
    @Override
    public String toString() {
        String rule="";
        if (null != stack && !stack.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            Set<Object> seenLists = Collections.newSetFromMap(new IdentityHashMap<>());
            for (List<IWMFilterItem> list : stack) {
                if (null != list && !list.isEmpty() && seenLists.add(list)) {
                    String str = WMFilterUtils.formatGroup(list);
                    if (!str.isEmpty()) {
                        if (builder.length() > 0) {
                            builder.append(" or ");
                        }
                        builder.append('(').append(str).append(')');
                    }
                }
            }
            rule = builder.toString();
        }
        // Both values are quoted as JSON strings, so a quote inside a value stays valid JSON.
        return "{\"placementID\":"+JSONObject.quote(String.valueOf(placementID))+",\"filterRule\":"+JSONObject.quote(rule)+"}";
    }

}
