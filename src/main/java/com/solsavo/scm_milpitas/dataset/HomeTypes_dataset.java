/*
 * Pairs a home type's id with its display name, both strings that are stored unchanged and read
 * back without validation.
 */
package com.solsavo.scm_milpitas.dataset;

public class HomeTypes_dataset {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
