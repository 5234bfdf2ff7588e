/*
 * Sets the app's category from the store page's genre link.
 */
package com.zalronor.promo;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

/**
 * 1 when the category link points at a game category, such as /store/apps/category/GAME_PUZZLE,
 * else 0.
 */
public class CategoryParser implements PageParser {

    @Override
    public void parse(Document page, App app) {
        // attr reads the first matching link's href, or "" when there is none, which gives 0. A
        // "/store/apps/category/TOOLS" link also gives 0.
        app.setCategory(page.select("a[itemprop=genre]").attr("href").contains("/category/GAME") ? 1 : 0);
    }
}
