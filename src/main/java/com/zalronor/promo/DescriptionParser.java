/*
 * Sets the description to the text of the itemprop=description elements, or "" when the page has
 * none.
 */
package com.zalronor.promo;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

public class DescriptionParser implements PageParser {

    @Override
    public void parse(Document page, App app) {
        app.setDescription(page.select("[itemprop=description]").text());
    }
}
