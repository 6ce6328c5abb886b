/*
 * Declares a dialog type that only subclasses or code in this package can construct.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import androidx.appcompat.app.AppCompatDialog;

public class DialogNewStoryAvailable extends AppCompatDialog {

  protected DialogNewStoryAvailable() {
    super(null);
  }
}
