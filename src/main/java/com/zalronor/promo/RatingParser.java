/*
 * Sets the rating from the ratingValue meta tag.
 */
package com.zalronor.promo;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

public class RatingParser implements PageParser {

    @Override
    public void parse(Document page, App app) {
        // The value comes from the content attribute, so "4.5" becomes 4.5f. A missing tag gives
        // "" and a NumberFormatException.
        app.setRating(Float.parseFloat(page.select("[itemprop=ratingValue]").attr("content")));
    }
}
