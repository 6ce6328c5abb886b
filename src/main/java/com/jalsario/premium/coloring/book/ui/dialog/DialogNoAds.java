/*
 * Shows a dimmed dialog with a transparent window background and the scale-in-out style. Its only
 * action, the OK click bound through ButterKnife, dismisses it.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;

public class DialogNoAds extends AppCompatDialog {

    public DialogNoAds(Context context) {
        super(context, R.style.ScaleInOutDialog);
        setContentView(R.layout.dialog_no_ads);
        ButterKnife.bind(this);
        // A dimAmount of 0.8 darkens what lies behind the dialog, and it only takes effect because
        // FLAG_DIM_BEHIND is added below.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @OnClick
    void onOkClick() {
        dismiss();
    }
}
