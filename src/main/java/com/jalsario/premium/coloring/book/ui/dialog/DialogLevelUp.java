/*
 * Shows a level-up message for the level passed in, together with a fixed reward line, and closes
 * when OK is tapped.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;

import java.util.Locale;

public class DialogLevelUp extends AppCompatDialog {

    @BindView(R.id.levelUpText)
    TextView levelUpText;
    @BindView(R.id.keysCount)
    TextView keysCount;

    public DialogLevelUp(Context context, int level) {
        super(context, R.style.ScaleInOutDialog);

        setContentView(R.layout.dialog_level_up);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Always shows "+1" in the default locale's digits, whatever the level.
        keysCount.setText(String.format(Locale.getDefault(), "+%d", 1));
        // The level is substituted into a string resource through the application instance rather
        // than the dialog's context.
        levelUpText.setText(App.getInstance().getString(R.string.level_up_pattern, level));
    }

    @OnClick
    void onOkClick() {
        dismiss();
    }
}
