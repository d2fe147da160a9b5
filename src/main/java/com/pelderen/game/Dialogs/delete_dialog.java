/*
 * Declares the delete_dialog class, which has no members.
 */
package com.pelderen.game.Dialogs;

public class delete_dialog {
}
