/*
 * Offers the player a bomb either for gems or for watching a video, and shows a fixed price of 30
 * gems. Button clicks are forwarded to the NeedBombListener given by the caller, which carries out
 * the purchase or the video. The dialog dismisses itself only on close.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;

import app.support.AppPreferences;

public class DialogNeedBomb extends AppCompatDialog {

    @BindView(R.id.gemsPrice)
    TextView gemsPrice;
    private NeedBombListener listener;

    public interface NeedBombListener {
        void onWatchVideo();

        void onBuy();
    }

    public DialogNeedBomb(Context context, NeedBombListener listener) {
        super(context, R.style.AppTheme);
        this.listener = listener;
        setContentView(R.layout.dialog_need_bomb);
        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        gemsPrice.setText(String.valueOf(30));
    }

    @OnClick
    void onBuyClick() {
        if (listener != null) {
            // The gem check matches the displayed price. With 30 or more diamonds the listener
            // buys; with 29 or fewer only a toast appears and the dialog stays open.
            if (AppPreferences.getDiamonds() >= 30) {
                listener.onBuy();
            } else {
                Toast.makeText(App.getInstance(), R.string.cant_buy_bomb_for_gems_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick
    void onWatchVideoClick() {
        if (listener != null) {
            listener.onWatchVideo();
        }
    }

    @OnClick
    void onCloseCLick() {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Dropping the listener on detach means clicks that arrive after the window goes away
        // reach no caller.
        listener = null;
        super.onDetachedFromWindow();
    }
}
