/*
 * Builds an ArticleInfo for a list position, so a caller can ask for article data by index.
 */
package com.qualeto.android.controller.fragment;

import com.qualeto.android.model.domain.*;

public interface ArticleInfoCreator { ArticleInfo createArticleInfo(int position); }
