package com.solsavo.scm_milpitas.dataset;

/**
 * Holds one saving tip or promotion entry: text, an image URL, counts, a checked flag and a serial
 * number. The counts for likes, views, adds and shares are strings, the checked flag is a boolean
 * and the serial number an int. Each setter stores its argument and nothing updates one value from
 * another, so changing PromotionLike does not adjust LikeCount.
 */
public class Savingtipsdataset {
    private String AccountNumber;
    /**
     * Count values are text, so incrementing one means parsing, adding and writing it back; a null
     * or non-numeric value would throw NumberFormatException when passed to Integer.parseInt.
     */
    private String AddedCount;
    private String Description;
    private String ImageUrl;
    private String LikeCount;
    private String Program_status;
    private String PromotionId;
    private String PromotionLike;
    private String Title;
    private String Views;
    /**
     * Tipchecked defaults to false, so a new entry starts unchecked; its getter uses the is prefix
     * of the JavaBean convention for booleans.
     */
    private boolean Tipchecked;
    private String CategoryName;
    /**
     * ColorHEX is kept as text; turning it into a color value is left to the caller, which must
     * handle a null or badly formed string.
     */
    private String ColorHEX;
    private String RebateProgramDesc;
    private String SavingValue;
    /**
     * Serialnumber is an int and reads 0 until set.
     */
    private int Serialnumber;
    private String ShareCount;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getAddedCount() {
        return AddedCount;
    }

    public void setAddedCount(String addedCount) {
        AddedCount = addedCount;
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

    public String getProgram_status() {
        return Program_status;
    }

    public void setProgram_status(String program_status) {
        Program_status = program_status;
    }

    public String getPromotionId() {
        return PromotionId;
    }

    public void setPromotionId(String promotionId) {
        PromotionId = promotionId;
    }

    public String getPromotionLike() {
        return PromotionLike;
    }

    public void setPromotionLike(String promotionLike) {
        PromotionLike = promotionLike;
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

    public boolean isTipchecked() {
        return Tipchecked;
    }

    public void setTipchecked(boolean tipchecked) {
        Tipchecked = tipchecked;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public void setColorHEX(String colorHEX) {
        ColorHEX = colorHEX;
    }

    public void setRebateProgramDesc(String rebateProgramDesc) {
        RebateProgramDesc = rebateProgramDesc;
    }

    public void setSavingValue(String savingValue) {
        SavingValue = savingValue;
    }

    public void setSerialnumber(int serialnumber) {
        Serialnumber = serialnumber;
    }

    public void setShareCount(String shareCount) {
        ShareCount = shareCount;
    }
}
