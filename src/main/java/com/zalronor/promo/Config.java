package com.zalronor.promo;

/**
 * What a ConfigProvider supplies.
 */
public class Config {
}
