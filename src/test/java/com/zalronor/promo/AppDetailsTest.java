/*
 * Checks both detail sources. AppDatabase keeps one row per package and round-trips every field,
 * with cached true only for stored apps. PlayStoreScraper reads every field back from StoreServer
 * pages built from the same sample apps, and a 404 surfaces as HttpStatusException.
 */
package com.zalronor.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.crosspromote.model.App;

import org.jsoup.HttpStatusException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDetailsTest {

    /**
     * Builds fixed details that survive the page round trip. StoreServer renders 1234567 as
     * "1,234,567+" and InstallCountParser strips that back to 1234567.
     */
    static App sample(String packageName, String title, int category) {
        App app = new App(packageName);
        app.setTitle(title);
        app.setDescription("All about " + title);
        app.setIconUrl("http://127.0.0.1/" + title + ".png");
        app.setInstallCount(1234567);
        app.setCategory(category);
        app.setRating(4.5f);
        app.setTimestamp(1700000000);
        return app;
    }

    static void assertSameDetails(App expected, App actual) {
        assertEquals(expected.getTitle(), actual.getTitle());
        assertEquals(expected.getDescription(), actual.getDescription());
        assertEquals(expected.getIconUrl(), actual.getIconUrl());
        assertEquals(expected.getInstallCount(), actual.getInstallCount());
        assertEquals(expected.getCategory(), actual.getCategory());
        // A delta of 0 demands exact equality, which holds because 4.5 is exact in a float.
        assertEquals(expected.getRating(), actual.getRating(), 0f);
    }

    @Test
    public void appDatabaseKeepsOneAppPerPackage() throws Exception {
        AppDatabase database = new AppDatabase(RuntimeEnvironment.getApplication());
        App puzzle = sample("com.zalronor.puzzle", "Puzzle", 1);
        database.saveApp(puzzle);
        // The second save for the same package must replace the first, so the load returns "Puzzle
        // 2".
        puzzle.setTitle("Puzzle 2");
        database.saveApp(puzzle);

        assertTrue(database.exists(new App("com.zalronor.puzzle")));
        App loaded = database.load(new App("com.zalronor.puzzle"));
        assertTrue(loaded.isCached());
        assertSameDetails(puzzle, loaded);
        // The saved timestamp comes back unchanged from the database.
        assertEquals(1700000000, loaded.getTimestamp());

        // An unknown package gives an App with cached false rather than an exception.
        App unknown = database.load(new App("com.example.unknown"));
        assertFalse(unknown.isCached());
        assertFalse(database.exists(unknown));
    }

    @Test
    public void playStoreScraperFillsEveryFieldFromTheStorePage() throws Exception {
        App puzzle = sample("com.zalronor.puzzle", "Puzzle", 1);
        App words = sample("com.zalronor.words", "Words", 0);
        try (StoreServer store = new StoreServer(puzzle, words)) {
            // Points PlayStoreScraper at the local server for the rest of the run.
            System.setProperty("promo.store", store.address());
            App fetched = new PlayStoreScraper().load(new App("com.zalronor.puzzle"));
            assertTrue(fetched.isFetched());
            assertSameDetails(puzzle, fetched);
            // The words sample's category is 0, so its page links to TOOLS and CategoryParser
            // yields 0.
            assertEquals(0, new PlayStoreScraper().load(new App("com.zalronor.words")).getCategory());

            App unknown = new App("com.example.unknown");
            try {
                new PlayStoreScraper().load(unknown);
                fail();
            } catch (HttpStatusException expected) {
                // Status 404 is StoreServer's reply for a package it was not given.
                assertEquals(404, expected.getStatusCode());
            }
            // The failed load leaves the passed-in App's fetched flag false.
            assertFalse(unknown.isFetched());
        }
    }
}
