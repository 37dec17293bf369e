// Stand-in for the 3-D Secure SDK's HTML challenge screen (UI type 05): shows the ACS's HTML; the page's form
// submission (any navigation) is sent to the transaction with its query as the HTML data entry.
package com.cardinalcommerce.shared.cs.userinterfaces;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.permission.CharArrayUtils;
import c.c.c.a.challenge.ChallengeInput;

public class ChallengeHTMLView extends ChallengeNativeView {
    @Override
    protected View content() {
        WebView page = new WebView(this);
        page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                ChallengeInput input = new ChallengeInput();
                input.htmlDataEntry = CharArrayUtils.toCharArray(request.getUrl().getQuery());
                submit(input);
                return true;
            }
        });
        page.loadDataWithBaseURL(null, config.acsHtml, "text/html", "UTF-8", null);
        return page;
    }
}
