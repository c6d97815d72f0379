/*
 * Update kinds; a constant's name is sent as the type query value and used in the cache file name.
 */
package com.qualeto.android.model.domain;

public enum UserUpdateType {
    LIKED_ITEM
}
