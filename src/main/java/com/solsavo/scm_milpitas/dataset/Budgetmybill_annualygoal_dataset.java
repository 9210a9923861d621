/*
 * Mutable holder for one saving-goal or promotion entry with thirteen fields. The first seven,
 * CategoryName through Views, have getter and setter pairs; the last six, AccountNumber through
 * ShareCount, have only setters in this class. Values are stored exactly as passed, with no
 * checks.
 */
package com.solsavo.scm_milpitas.dataset;

public class Budgetmybill_annualygoal_dataset {
    private String CategoryName;
    private String Description;
    private String ImageUrl;
    /**
     * LikeCount and Views are counts kept as strings, so any arithmetic on them needs parsing
     * first.
     */
    private String LikeCount;
    /**
     * SavingValue is text with no format or unit enforced here.
     */
    private String SavingValue;
    private String Title;
    private String Views;
    private String AccountNumber;
    private String AddedCount;
    private String PromotionId;
    private String PromotionLike;
    /**
     * Serialnumber is the only primitive field: it starts at 0 rather than null, so an unset value
     * cannot be told apart from a set 0.
     */
    private int Serialnumber;
    private String ShareCount;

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

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(String likeCount) {
        LikeCount = likeCount;
    }

    public String getSavingValue() {
        return SavingValue;
    }

    public void setSavingValue(String savingValue) {
        SavingValue = savingValue;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getViews() {
        return Views;
    }

    public void setViews(String views) {
        Views = views;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public void setAddedCount(String addedCount) {
        AddedCount = addedCount;
    }

    public void setPromotionId(String promotionId) {
        PromotionId = promotionId;
    }

    public void setPromotionLike(String promotionLike) {
        PromotionLike = promotionLike;
    }

    public void setSerialnumber(int serialnumber) {
        Serialnumber = serialnumber;
    }

    public void setShareCount(String shareCount) {
        ShareCount = shareCount;
    }
}
