/*
 * Reports an ad that loaded with its App data, and its dismissal.
 */
package com.zalronor.promo;

import com.android.crosspromote.model.App;

public interface AdListener {

    void onLoaded(App app);

    void onDismissed();
}
