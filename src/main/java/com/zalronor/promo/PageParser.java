/*
 * Defines the store-page readers; UpdateTask's scraper fills an App through implementations like
 * these.
 */
package com.zalronor.promo;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

/**
 * Reads one field of an app from its store page.
 */
public interface PageParser {
    void parse(Document page, App app);
}
