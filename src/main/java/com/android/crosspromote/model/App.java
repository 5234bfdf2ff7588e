/*
 * Holds one promoted app's store details, keyed by a package name fixed at construction.
 * UpdateTask fills an App from its store page and saves it to AppDatabase.
 * AdFactoryBase.promotedApp later loads it back and returns it only when the cached flag is set.
 * The fetched flag is set when PlayStoreScraper has read the page, as AppDetailsTest checks. Every
 * other field stays null or zero until a loader fills it.
 */
package com.android.crosspromote.model;

/**
 * A promoted app's store details. cached is set by a cache lookup, fetched by a store page fetch.
 */
public class App {

    /**
     * The key that AppDatabase rows and the market details URI are built on. It is the only field
     * a fresh App carries.
     */
    private final String packageName;
    private String title;
    private String description;
    private String iconUrl;
    private int installCount;
    private int category;
    private float rating;
    /**
     * UpdateTask stores milliseconds divided by 1000 here, so 1700000000123 ms becomes 1700000000.
     */
    private int timestamp;
    /**
     * promotedApp skips any App whose flag is false, and a new App starts false.
     */
    private boolean cached;
    private boolean fetched;

    public App(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getInstallCount() {
        return installCount;
    }

    public void setInstallCount(int installCount) {
        this.installCount = installCount;
    }

    /**
     * 1 for a game, else 0.
     */
    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    /**
     * Seconds since the epoch at which the details were fetched.
     */
    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean isFetched() {
        return fetched;
    }

    public void setFetched(boolean fetched) {
        this.fetched = fetched;
    }
}
