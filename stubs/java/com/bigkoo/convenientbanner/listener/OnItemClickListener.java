/*
 * Stand-in for ConvenientBanner 2.0.x (package com.bigkoo.convenientbanner), which no registry
 * serves: a small working replacement written from the app's calls. Told which page was tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /**
     * position is the page's index in the data list given to setPages.
     */
    void onItemClick(int position);
}
