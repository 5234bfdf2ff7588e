/*
 * Sets the title to the joined text of the itemprop=name elements, or "" when there are none.
 */
package com.zalronor.promo;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

public class TitleParser implements PageParser {

    @Override
    public void parse(Document page, App app) {
        app.setTitle(page.select("[itemprop=name]").text());
    }
}
