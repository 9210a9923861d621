package com.solsavo.scm_milpitas.HtmlTextViewHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows an HTML string, with clickable links. Images named in &lt;img src&gt; are
 * taken from the app's drawables by LocalImageGetter.
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHtmlFromString(String html, Html.ImageGetter imageGetter) {
        if (imageGetter instanceof LocalImageGetter) {
            ((LocalImageGetter) imageGetter).context = getContext();
        }
        setText(Html.fromHtml(html == null ? "" : html, imageGetter, null));
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Finds an image by its drawable name, for example src="logo" or src="logo.png" gives
     * R.drawable.logo. An unknown name gives no image.
     */
    public static class LocalImageGetter implements Html.ImageGetter {

        Context context;

        public LocalImageGetter() {
        }

        @Override
        public Drawable getDrawable(String source) {
            if (context == null || source == null) {
                return null;
            }
            String name = source;
            int slash = name.lastIndexOf('/');
            if (slash >= 0) {
                name = name.substring(slash + 1);
            }
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) {
                return null;
            }
            Drawable drawable = context.getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    }
}
