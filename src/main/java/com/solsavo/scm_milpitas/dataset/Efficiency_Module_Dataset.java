package com.solsavo.scm_milpitas.dataset;

public class Efficiency_Module_Dataset {
    private String CategoryId;
    private String CategoryName;
    private String Description;

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
