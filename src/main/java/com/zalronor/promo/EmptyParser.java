/*
 * A PageParser whose parse leaves both the page and the app untouched.
 */
package com.zalronor.promo;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

/**
 * Fills nothing.
 */
public class EmptyParser implements PageParser {

    @Override
    public void parse(Document page, App app) {
    }
}
