/*
 * Builds display text for views: empty checks, resource strings formatted with a fallback, brand
 * strings, placeholder replacement, keyword highlights and clickable links. Many public methods
 * are other names that only delegate to one worker method. Links take two paths: setClickableLinks
 * swaps each span found by linkMarks, sorted by start, for a LinkSpan that calls the listener at
 * the same index, and setTextWithLink feeds it one deep-link opener per span. buildRichText does
 * the same for the URL spans of parsed HTML. Colours come from a theme attribute through
 * resolveColor, and a LinkSpan with colour 0 leaves the paint's colour alone.
 */
package com.vivo.website.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Comparator;
import java.util.IllegalFormatException;
import java.util.List;

/**
 * String helpers: empty checks, resource formatting, brand names, keyword highlights and
 * clickable links. A link in a resource text is any span the text carries (a link, annotation,
 * underline or style); the n-th one gets the n-th click listener.
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        // trim drops every leading and trailing character up to the space character, so a string
        // of spaces and tabs is blank while isEmpty says no.
        return str == null || str.trim().length() == 0;
    }

    /** Null reads as "". */
    public static String toDisplayText(String str) {
        return str == null ? "" : str;
    }

    /**
     * A link that needs a signed-in account: its query has needLogin set to 1 or true.
     */
    public static boolean isSpecialUrl(String url) {
        if (isEmpty(url)) {
            return false;
        }
        try {
            // Uri.parse does not validate; getQueryParameter throws for an opaque uri such as one
            // with the mailto scheme, and the catch turns that into false. Only 1 and true in any
            // case count, so "yes" or a missing parameter give false.
            String needLogin = Uri.parse(url).getQueryParameter("needLogin");
            return "1".equals(needLogin) || "true".equalsIgnoreCase(needLogin);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The resource string formatted with the arguments; a bad format gives the raw string.
     */
    public static String formatString(Resources resources, int resId, Object... args) {
        String template = resources.getString(resId);
        // Without arguments the template is returned unformatted, so a lone % in the text cannot
        // make String.format throw.
        if (args == null || args.length == 0) {
            return template;
        }
        try {
            return String.format(template, args);
        } catch (IllegalFormatException e) {
            // A template whose specifiers don't fit the arguments, say %d given a String, is
            // logged and shown raw instead of throwing to the caller.
            WebSiteLog.error("StringUtils", "formatString " + e);
            return template;
        }
    }

    public static String format(Resources resources, int resId, Object... args) {
        return formatString(resources, resId, args);
    }

    public static String getFormattedString(Resources resources, int resId, Object... args) {
        return formatString(resources, resId, args);
    }

    public static String getString(Resources resources, int resId, Object... args) {
        return formatString(resources, resId, args);
    }

    public static String getSafeString(Resources resources, int resId, Object... args) {
        return formatString(resources, resId, args);
    }

    public static void setTextById(Resources resources, TextView textView, int resId) {
        if (textView != null) {
            textView.setText(resources.getString(resId));
        }
    }

    public static void setTextFromResource(Resources resources, TextView textView, int resId) {
        setTextById(resources, textView, resId);
    }

    /**
     * The string for the running brand: the third brand's, the sub-brand's, or the main one.
     */
    public static String getBrandString(Context context, int mainResId, int subBrandResId, int thirdBrandResId) {
        // The third brand is tested before the sub-brand, so if both checks held the third brand's
        // string would win.
        if (BrandUtils.isJoviApp()) {
            return context.getString(thirdBrandResId);
        }
        if (BrandUtils.isIqooFamily()) {
            return context.getString(subBrandResId);
        }
        return context.getString(mainResId);
    }

    public static String getBrandAppName(Context context, int mainResId, int subBrandResId, int thirdBrandResId) {
        return getBrandString(context, mainResId, subBrandResId, thirdBrandResId);
    }

    public static String selectAppName(Context context, int mainResId, int subBrandResId, int thirdBrandResId) {
        return getBrandString(context, mainResId, subBrandResId, thirdBrandResId);
    }

    public static String selectByBrand(Context context, int mainResId, int subBrandResId, int thirdBrandResId) {
        return getBrandString(context, mainResId, subBrandResId, thirdBrandResId);
    }

    public static String getAppName(Context context, int mainResId, int subBrandResId, int thirdBrandResId) {
        return getBrandString(context, mainResId, subBrandResId, thirdBrandResId);
    }

    /**
     * Replaces every placeholder, keeping the spans of the text around it.
     */
    public static SpannableStringBuilder replace(CharSequence text, String placeholder, String value) {
        // A null text reads as empty; copying into a builder keeps the spans the text carries.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // An empty placeholder would match at every index without advancing, so the text is
        // returned unchanged.
        if (isEmpty(placeholder)) {
            return builder;
        }
        String replacement = value == null ? "" : value;
        int index = builder.toString().indexOf(placeholder);
        while (index >= 0) {
            builder.replace(index, index + placeholder.length(), replacement);
            // The search resumes after the inserted value, so a value that contains the
            // placeholder is not replaced again and the loop ends: "a{0}b" with value "{0}{0}"
            // gives "a{0}{0}b".
            index = builder.toString().indexOf(placeholder, index + replacement.length());
        }
        return builder;
    }

    public static SpannableStringBuilder replaceText(CharSequence text, String placeholder, String value) {
        return replace(text, placeholder, value);
    }

    public static SpannableStringBuilder replacePlaceholder(CharSequence text, String placeholder, String value) {
        return replace(text, placeholder, value);
    }

    /**
     * Sets the text with each marked span turned into a link to the listener of the same index.
     */
    public static void setClickableLinks(CharSequence text, Context context, TextView textView,
                                         List<View.OnClickListener> listeners, int colorAttr, boolean underline) {
        if (textView == null || text == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Object[] marks = linkMarks(builder);
        // With colour attribute 0 or no theme value the colour is 0, which LinkSpan reads as
        // keeping the text colour.
        int color = resolveColor(context, colorAttr, 0);
        // Pairs marks and listeners by index and stops at the shorter list: three marks and two
        // listeners leave the third mark as it was; a null list sets the text with no links.
        for (int i = 0; i < marks.length && listeners != null && i < listeners.size(); i++) {
            final View.OnClickListener listener = listeners.get(i);
            int start = builder.getSpanStart(marks[i]);
            int end = builder.getSpanEnd(marks[i]);
            // The marking span is removed so only the link's look shows over its range; a bold
            // mark, for one, loses its bold.
            builder.removeSpan(marks[i]);
            builder.setSpan(new LinkSpan(color, underline) {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        // Without LinkMovementMethod taps don't reach the ClickableSpans; the transparent
        // highlight keeps a tapped range from showing a coloured background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    public static void setClickableText(CharSequence text, Context context, TextView textView,
                                        List<View.OnClickListener> listeners, int colorAttr, boolean underline) {
        setClickableLinks(text, context, textView, listeners, colorAttr, underline);
    }

    public static void setClickableSpans(CharSequence text, Context context, TextView textView,
                                         List<View.OnClickListener> listeners, int colorAttr, boolean underline) {
        setClickableLinks(text, context, textView, listeners, colorAttr, underline);
    }

    /**
     * Sets the text with every marked span opening the url in the app.
     */
    public static void setTextWithLink(CharSequence text, final Context context, TextView textView,
                                       final String url, int colorAttr) {
        if (text == null) {
            return;
        }
        // The marks are counted on a copy with the same spans, so there is exactly one listener
        // per mark, all the same opener, and every marked range opens the url.
        Object[] marks = linkMarks(new SpannableStringBuilder(text));
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeeplinkUtils.jumpToDeepLink(context, url);
            }
        };
        View.OnClickListener[] listeners = new View.OnClickListener[marks.length];
        Arrays.fill(listeners, open);
        // Links are drawn without underline; a null view is handled in setClickableLinks, which
        // then sets nothing.
        setClickableLinks(text, context, textView, Arrays.asList(listeners), colorAttr, false);
    }

    public static void applyLinkSpan(CharSequence text, Context context, TextView textView, String url, int colorAttr) {
        setTextWithLink(text, context, textView, url, colorAttr);
    }

    public static void applyLinkStyle(CharSequence text, Context context, TextView textView, String url, int colorAttr) {
        setTextWithLink(text, context, textView, url, colorAttr);
    }

    /**
     * HTML content with its links in the given colour, underlined or not.
     */
    public static CharSequence buildRichText(Context context, String html, int linkColor, boolean underline) {
        if (isEmpty(html)) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        // Each URLSpan is swapped for a LinkSpan over the same range, so a tap goes through
        // DeeplinkUtils with the span's url, in the given colour and underline.
        for (final URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            final Context ctx = context;
            builder.setSpan(new LinkSpan(linkColor, underline) {
                @Override
                public void onClick(@NonNull View widget) {
                    DeeplinkUtils.jumpToDeepLink(ctx, span.getURL());
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * The text with every case-insensitive match of the keyword coloured by the theme attribute,
     * or by the colour resource where the theme lacks it.
     */
    public static CharSequence getHighlightText(Context context, String keyword, String text, int colorAttr, int colorRes) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Without this check an empty keyword would be found at the same index forever.
        if (isEmpty(keyword)) {
            return builder;
        }
        // The colour resource is read first as the fallback, so colorRes must exist even when the
        // theme defines colorAttr.
        int color = resolveColor(context, colorAttr, ContextCompat.getColor(context, colorRes));
        String key = keyword;
        int index = indexOfIgnoreCase(text, key, 0);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts after the match, so matches don't overlap: keyword "aa" in
            // "Aaaa" colours 0-2 and 2-4.
            index = indexOfIgnoreCase(text, key, index + key.length());
        }
        return builder;
    }

    public static CharSequence highlight(Context context, String keyword, String text, int colorAttr, int colorRes) {
        return getHighlightText(context, keyword, text, colorAttr, colorRes);
    }

    public static CharSequence i(Context context, String keyword, String text, int colorAttr, int colorRes) {
        return getHighlightText(context, keyword, text, colorAttr, colorRes);
    }

    private static int indexOfIgnoreCase(String text, String key, int from) {
        // Tries every start where the whole key still fits, comparing case-insensitively char by
        // char; -1 when none matches, e.g. key "ab" in "a" never enters the loop.
        for (int i = from; i + key.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, key, 0, key.length())) {
                return i;
            }
        }
        return -1;
    }

    private static Object[] linkMarks(Spanned text) {
        // Object.class takes every span of any type, so styles and underlines count as marks too.
        Object[] marks = text.getSpans(0, text.length(), Object.class);
        final Spanned source = text;
        // Sorting by start makes the n-th mark the n-th from the left; the sort is stable, so
        // spans starting at one place keep the order getSpans gave.
        Arrays.sort(marks, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return Integer.compare(source.getSpanStart(a), source.getSpanStart(b));
            }
        });
        return marks;
    }

    private static int resolveColor(Context context, int colorAttr, int fallback) {
        if (context == null || colorAttr == 0) {
            return fallback;
        }
        // Looks the attribute up in the context's theme; getColor gives fallback when the theme
        // has no value for it.
        TypedArray a = context.obtainStyledAttributes(new int[]{colorAttr});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    /**
     * Subclasses give onClick; the look is set here without calling the parent, so the parent's
     * link colour never applies.
     */
    private abstract static class LinkSpan extends ClickableSpan {
        private final int color;
        private final boolean underline;

        LinkSpan(int color, boolean underline) {
            this.color = color;
            this.underline = underline;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Colour 0 means none given and leaves the paint's current colour, so the link takes
            // the text colour.
            if (color != 0) {
                ds.setColor(color);
            }
            ds.setUnderlineText(underline);
        }
    }
}
