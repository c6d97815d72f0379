/*
 * Wraps one MobileItemEntry as the article data that ArticleInfoCreator produces.
 */
package com.qualeto.android.model.domain;

import com.qualeto.model.domain.mobile.*;

public class ArticleInfo {
    private MobileItemEntry item;

    public ArticleInfo(MobileItemEntry item) { this.item = item; }
    public MobileItemEntry getItem() { return item; }
}
