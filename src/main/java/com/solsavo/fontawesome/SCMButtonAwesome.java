/*
 * A Button that draws its text in a custom icon font loaded from the app's assets. All three
 * constructors call init, which takes the typeface from a static cache shared by every instance.
 * It loads the asset file only when the cache lacks the typeface.
 */
package com.solsavo.fontawesome;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.Button;

public class SCMButtonAwesome extends Button {

    /**
     * Cache key and base name of the font asset; init loads NAME plus ".ttf".
     */
    private static final String NAME = "scmfonts";
    // shared cache so the icon font is loaded from assets only once
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<String, Typeface>(18);

    public SCMButtonAwesome(Context context) {
        super(context);
        init();
    }

    public SCMButtonAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SCMButtonAwesome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // applies the custom icon font
    public void init() {
        Typeface typeface = sTypefaceCache.get(NAME);

        // The cache misses only on first use or after an eviction. The loaded face is then stored
        // for every later button.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), NAME + ".ttf");
            sTypefaceCache.put(NAME, typeface);
        }
        setTypeface(typeface);
    }

}
