/*
 * Shows the dialog_progress layout in a full-screen themed dialog that cannot be cancelled, over a
 * transparent window that dims what lies behind it.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;

import com.jalsario.miastories.R;

public class ProgressDialog extends AppCompatDialog {

    public ProgressDialog(@NonNull Context context) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_progress);
        // Back press and outside taps are ignored, so whoever shows this dialog has to call
        // dismiss.
        setCancelable(false);

        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.7f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
