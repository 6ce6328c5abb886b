/*
 * A frame layout that shows a gem count as "+N" in its bound text view and keeps the number so
 * getGems can return it later.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.jalsario.miastories.R;

public class BonusGemsView extends FrameLayout {

    @BindView(R.id.gemsTextView)
    TextView gemsTextView;

    public int getGems() {
        return gems;
    }

    private int gems;

    public void setGems(int gems) {
        this.gems = gems;
        // The text view must already be bound before this call, as the field is null until then; a
        // value of 5 is shown as "+5".
        gemsTextView.setText("+" + gems);
    }

    protected BonusGemsView() {
        super(null);
    }

    public BonusGemsView(Context context) {
        super(context);
    }

    public BonusGemsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
