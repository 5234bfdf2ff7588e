/*
 * Stores the page's itemprop=image source as the app's iconUrl.
 */
package com.zalronor.promo;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

/**
 * The app's image goes to iconUrl, its one image field.
 */
public class ScreenshotParser implements PageParser {

    @Override
    public void parse(Document page, App app) {
        // Gives "" when no such image is on the page.
        app.setIconUrl(page.select("img[itemprop=image]").attr("src"));
    }
}
