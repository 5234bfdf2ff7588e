/*
 * Fills installCount from the numDownloads element.
 */
package com.zalronor.promo;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

/**
 * Reads a count such as "1,000,000+" as 1000000.
 */
public class InstallCountParser implements PageParser {

    @Override
    public void parse(Document page, App app) {
        // Removing every non-digit turns "1,000,000+" into 1000000. Empty text, or a value over
        // Integer.MAX_VALUE, throws NumberFormatException.
        app.setInstallCount(Integer.parseInt(page.select("[itemprop=numDownloads]").text().replaceAll("\\D", "")));
    }
}
