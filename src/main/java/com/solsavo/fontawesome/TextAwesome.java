package com.solsavo.fontawesome;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.TextView;

/**
 * A TextView that draws its text (icon glyphs) in the app's icon font, the same font as
 * SCMButtonAwesome.
 */
public class TextAwesome extends TextView {

    private static final String NAME = "scmfonts";
    // shared cache so the icon font is loaded from assets only once
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<String, Typeface>(18);

    public TextAwesome(Context context) {
        super(context);
        init();
    }

    public TextAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextAwesome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // applies the custom icon font
    public void init() {
        Typeface typeface = sTypefaceCache.get(NAME);

        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), NAME + ".ttf");
            sTypefaceCache.put(NAME, typeface);
        }
        setTypeface(typeface);
    }

}
