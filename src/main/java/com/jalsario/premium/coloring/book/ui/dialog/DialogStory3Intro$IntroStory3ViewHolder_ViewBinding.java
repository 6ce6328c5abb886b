package com.jalsario.premium.coloring.book.ui.dialog;

import a2.d_2;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.crosspromo.R;
import com.jalsario.premium.coloring.book.ui.view.PrintTextView;

public class DialogStory3Intro$IntroStory3ViewHolder_ViewBinding implements Unbinder {
  private DialogStory3Intro.IntroStory3ViewHolder target;

  public DialogStory3Intro$IntroStory3ViewHolder_ViewBinding(DialogStory3Intro.IntroStory3ViewHolder target,
      View source) {
    this.target = target;

    // R.id.text resolves through the imported crosspromo R class. textPlate is qualified with the
    // miastories R class instead.
    target.textView = d_2.e(source, R.id.text, "field 'textView'", PrintTextView.class);
    target.textPlate = d_2.e(source, com.jalsario.miastories.R.id.textPlate, "field 'textPlate'", ImageView.class);
  }
}
