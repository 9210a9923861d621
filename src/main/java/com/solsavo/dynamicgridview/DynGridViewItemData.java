package com.solsavo.dynamicgridview;

/**
 * One module tile of the dashboard: its label, its icon (a string resource holding the icon-font
 * glyph), its paddings and spacings in pixels, its favourite flags and its index in the module
 * order.
 */
public class DynGridViewItemData {

    private String label;
    private int itemSpacing;
    private int itemSpacingTop;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private boolean favoriteState;
    private boolean favoriteStateShow;
    private int imageRes;
    private int itemId;

    public DynGridViewItemData(String label, int itemSpacing, int itemSpacingTop, int paddingLeft,
                               int paddingTop, int paddingRight, int paddingBottom, boolean favoriteState,
                               boolean favoriteStateShow, int imageRes, int itemId) {
        this.label = label;
        this.itemSpacing = itemSpacing;
        this.itemSpacingTop = itemSpacingTop;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.favoriteState = favoriteState;
        this.favoriteStateShow = favoriteStateShow;
        this.imageRes = imageRes;
        this.itemId = itemId;
    }

    public String getLabel() {
        return label;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getItemId() {
        return itemId;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }
}
