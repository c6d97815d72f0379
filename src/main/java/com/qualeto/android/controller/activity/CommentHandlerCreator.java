/*
 * Lets a screen expose one comment-click entry point that receives the tapped view.
 */
package com.qualeto.android.controller.activity;

import android.view.*;

public interface CommentHandlerCreator { void clickOnComment(View view); }
