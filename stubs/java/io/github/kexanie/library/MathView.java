// Stand-in for MathView: a WebView that shows the text given to setText as HTML (formulas are not
// typeset) and returns it from getText.
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MathView extends WebView {
    private String text;

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        this.text = text;
        loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
    }

    public String getText() {
        return text;
    }
}
