/*
 * Receives events as plain Enum values, which may come from any enum type.
 */
package com.zalronor.promo;

public interface EventListener {
    void onEvent(Enum event);
}
