/*
 * Stand-in for ConvenientBanner 2.0.x (package com.bigkoo.convenientbanner), which no registry
 * serves: a small working replacement written from the app's calls. A Holder makes the view of one
 * banner page and fills it with that page's data.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    /**
     * A new, empty page view.
     */
    View createView(Context context);

    /**
     * Shows the data of the page at position (0-based within the data list).
     */
    void UpdateUI(Context context, int position, T data);
}
