/*
 * Pairs a ZIP code key with a value. Both are strings that start null and are stored as given,
 * with no format check.
 */
package com.solsavo.scm_milpitas.dataset;

public class ZipCode_dataset {
    private String ZipCode_key;
    private String ZipCode_value;

    public String getZipCode_key() {
        return ZipCode_key;
    }

    public void setZipCode_key(String zipCode_key) {
        ZipCode_key = zipCode_key;
    }

    public String getZipCode_value() {
        return ZipCode_value;
    }

    public void setZipCode_value(String zipCode_value) {
        ZipCode_value = zipCode_value;
    }
}
