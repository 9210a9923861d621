/*
 * Holds one key and its value as plain strings; both start null and the setters store whatever
 * they receive.
 */
package com.solsavo.scm_milpitas.dataset;

public class Billing_detail_dataset {
    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
