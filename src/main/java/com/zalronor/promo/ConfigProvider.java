package com.zalronor.promo;

/**
 * Supplies a Config. It is package-private, so only code in com.zalronor.promo can use it.
 */
interface ConfigProvider {
    Config getConfig();
}
