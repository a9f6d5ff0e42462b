/*
 * WebView that is built on a context made from the given one with an empty Configuration, keeping
 * the XML attributes.
 */
package it.mirko.beta.web;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WebView2 extends WebView {


    public WebView2(Context context, AttributeSet attrs) {
        super(context.createConfigurationContext(new Configuration()), attrs);
    }
}
