/*
 * How a list load runs; LoadUpdatesTask treats LOADMORE on its own and the other modes alike.
 */
package com.qualeto.android.model.domain;

public enum LoadMode {
    RELOAD, REFRESH, LOADMORE
}
