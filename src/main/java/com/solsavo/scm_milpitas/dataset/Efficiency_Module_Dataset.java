/*
 * Holds one category with its id, name and description as plain strings in getter and setter
 * pairs; nothing is validated, and a field never set reads back as null.
 */
package com.solsavo.scm_milpitas.dataset;

public class Efficiency_Module_Dataset {
    private String CategoryId;
    private String CategoryName;
    private String Description;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
