package com.zalronor.promo;

import com.android.crosspromote.model.App;

import java.util.Arrays;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 爬取GooglePlay应用商店的信息
 */
public class PlayStoreScraper implements AppResourceLoader {

    private List<? extends PageParser> parsers = Arrays.asList(
            new TitleParser(),
            new DescriptionParser(),
            new EmptyParser(),
            new ScreenshotParser(),
            new RatingParser(),
            new InstallCountParser(),
            new CategoryParser()
    );

    /**
     * Every parser fills its field of app, in list order. Fetch errors propagate and leave fetched
     * unset.
     */
    @Override
    public App load(App app) throws Exception {
        Document page = fetchPage(app);
        for (PageParser parser : parsers) {
            parser.parse(page, app);
        }
        app.setFetched(true);
        return app;
    }

    private static Document fetchPage(App app) throws Exception {
        // The package name is appended to the query without encoding. The system property
        // "promo.store" points the fetch at another store address.
        Connection connection = Jsoup.connect(System.getProperty("promo.store", "https://play.google.com") + "/store/apps/details?id=" + app.getPackageName());
        // Sent as the User-Agent header of the request.
        connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
        return connection.get();
    }
}
