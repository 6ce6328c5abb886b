package com.jalsario.premium.coloring.book.ui.dialog;

import androidx.appcompat.app.h_2;

public class DialogNewStoryAvailable extends h_2 {

  protected DialogNewStoryAvailable() {
    super(null);
  }
}
