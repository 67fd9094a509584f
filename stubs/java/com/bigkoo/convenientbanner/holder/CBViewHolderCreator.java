/*
 * Stand-in for ConvenientBanner 2.0.x (package com.bigkoo.convenientbanner), which no registry
 * serves: a small working replacement written from the app's calls. The banner asks its creator
 * for one new holder per page view it builds.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
