/*
 * Supplies the palette strip of a colouring screen to a RecyclerView, one row per ColorItem. Each
 * row shows the colour's number, progress and selection state. Selection is tracked by colour
 * value rather than by position. Progress comes from a shared map keyed by colour value, which the
 * decrement and restore methods rewrite. When a colour is completed and the remove-finished
 * preference is on, the row is dropped and the listener is told which neighbour takes its place.
 * restoreColor can bring a dropped row back, using a snapshot of the original list.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.ui.view.ColorProgressView;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

import androidx.core.graphics.ColorUtils;

import coloring.ColorItem;
import app.support.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    /**
     * Keyed by colour value. first is the running count that decrement and restore adjust, and
     * second is the total; both go to setProgress(first, second) on the row's progress views.
     */
    private Map<Integer, Pair<Integer, Integer>> progressMap;
    /**
     * Rows currently shown. The list shrinks when finished colours are removed and grows again
     * through restoreColor.
     */
    private List<ColorItem> colors;
    /**
     * Copy of the starting list, taken in the constructor, so restoreColor can still find the
     * number of a colour that has been removed from colors.
     */
    private List<ColorItem> allColors;
    /**
     * A colour value, compared with ColorItem.getColor(), not a row position.
     */
    private int selectedColor = 0;
    private ColorSelectionListener listener;
    private float scale;

    public ColorAdapter(List<ColorItem> colors, Map<Integer, Pair<Integer, Integer>> progressMap, float scale) {
        super();
        this.colors = colors;
        this.progressMap = progressMap;
        allColors = new ArrayList<>(colors);
        this.scale = scale;
    }

    /**
     * Orders rows by ascending number for the sort in restoreColor.
     */
    private static int compareByNumber(ColorItem o1, ColorItem o2) {
        return o1.getNumber() - o2.getNumber();
    }

    private void clearState() {
    }

    /**
     * Acts only on the first row whose colour matches, then returns. With removal on, the item now
     * at the removed position (the next one) replaces it, or the previous one if the removed row
     * was last. This path calls the listener without a null check, so setListener must come first.
     */
    public void completeColor(int colorIndex) {
        for (int i = 0; i < colors.size(); i++) {
            ColorItem color = colors.get(i);
            if (color.getColor() == colorIndex) {
                color.setCompleted(true);
                if (AppPreferences.isRemoveFinishedColors()) {
                    colors.remove(i);
                    // Example: rows [A,B,C], completing C at i=2 leaves size 2, which is not above
                    // 2, so B at i-1 is selected.
                    if (colors.size() > i) {
                        listener.onColorSelected(colors.get(i));
                        listener.onColorReplaced(color, colors.get(i));
                    } else if (!colors.isEmpty()) {
                        listener.onColorSelected(colors.get(i - 1));
                        listener.onColorReplaced(color, colors.get(i - 1));
                    }
                    notifyDataSetChanged();
                }
                clearState();

                return;
            }

        }
    }

    /**
     * Flags every row whose colour is in setRes. When removal is on, it removes them all and then
     * picks one replacement, next to the lowest removed position. When the preference is off, rows
     * are only flagged here.
     */
    public void completeColors(Set<Integer> setRes) {
        int index = 0;
        ColorItem color = null;
        // Walking backwards means a removal never shifts a row not yet visited. index ends as the
        // lowest removed position, and color as the row removed there.
        for (int i = colors.size() - 1; i >= 0; i--) {
            ColorItem item = colors.get(i);
            if (setRes.contains(item.getColor())) {
                item.setCompleted(true);
                if (AppPreferences.isRemoveFinishedColors()) {
                    index = i;
                    color = item;
                    colors.remove(i);
                }
            }
        }
        if (color != null) {
            // Example: rows [A,B,C,D] with {B,D}: D goes at 3, then B at 1, leaving [A,C]. Size 2
            // > 1, so C replaces B.
            if (colors.size() > index) {
                listener.onColorSelected(colors.get(index));
                listener.onColorReplaced(color, colors.get(index));
            } else if (!colors.isEmpty()) {
                listener.onColorSelected(colors.get(index - 1));
                listener.onColorReplaced(color, colors.get(index - 1));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the current position of the first row with this colour value, or -1 if none has it.
     */
    public int indexOfColor(int colorIndex) {
        for (ColorItem item : colors) {
            if (item.getColor() == colorIndex) {
                return colors.indexOf(item);
            }
        }
        return -1;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * With removal on, finished rows are gone, so an empty list means done. Otherwise every row
     * must be flagged; an empty list then also counts as done.
     */
    public boolean isAllCompleted() {
        if (AppPreferences.isRemoveFinishedColors()) {
            return colors.isEmpty();
        }

        for (ColorItem item : colors) {
            if (!item.isCompleted()) {
                return false;
            }
        }
        return true;
    }

    public boolean isSelectedCompleted() {
        if (AppPreferences.isRemoveFinishedColors()) {
            // selected color is always replaced with a new one
            return false;
        }
        // A selected colour that has no row here is reported as completed.
        for (ColorItem item : colors) {
            if (item.getColor() == selectedColor) {
                return item.isCompleted();
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public boolean isSelectable() {
        return true;
    }

    /**
     * The bucket is offered once few enough colours are left: at most `scale` (GameView's
     * minimum of unfinished colours) still unfinished.
     */
    public boolean isBucketAvailable() {
        // Example: scale 3.0 with two unfinished rows gives 2 <= 3, so the bucket is available.
        int unfinished = 0;
        for (ColorItem item : colors) {
            if (!item.isCompleted()) {
                unfinished++;
            }
        }
        return unfinished <= scale;
    }

    /**
     * android.util.Pair is immutable, so a new pair replaces the entry, e.g. (5,10) becomes
     * (4,10). Colours missing from the map are ignored.
     */
    public void decrementProgress(int colorId) {
        Pair<Integer, Integer> pair = progressMap.get(colorId);
        if (pair != null)
            progressMap.put(colorId, new Pair<>(pair.first - 1, pair.second));
    }

    public void decrementProgressBy(int colorId, int by) {
        Pair<Integer, Integer> pair = progressMap.get(colorId);
        if (pair != null)
            progressMap.put(colorId, new Pair<>(pair.first - by, pair.second));
    }

    /**
     * Undoes a completion. It first gives back one unit of progress, then either clears the flag
     * on an existing row or re-adds a removed row rebuilt from allColors.
     */
    public void restoreColor(int colorIndex) {
        Pair<Integer, Integer> pair = progressMap.get(colorIndex);
        // Only the currently selected colour's count is raised; a restore on any other colour
        // leaves its progress untouched.
        if (pair != null && selectedColor == colorIndex) {
            progressMap.put(colorIndex, new Pair<>(pair.first + 1, pair.second));
        }
        ColorItem color = null;
        for (int i = 0; i < colors.size(); i++) {
            ColorItem _color = colors.get(i);
            if (_color.getColor() == colorIndex) {
                color = _color;
                break;
            }
        }
        // No row means the colour was removed earlier. A new ColorItem is built with the number
        // kept in allColors. A colour unknown to allColors is ignored.
        if (color == null) {
            for (int i = 0; i < allColors.size(); i++) {
                ColorItem _color = allColors.get(i);
                if (_color.getColor() == colorIndex) {
                    color = new ColorItem(colorIndex);
                    color.setNumber(_color.getNumber());
                    colors.add(color);
                    // Sorting by number puts the row back in its old slot, e.g. numbers [1,3] plus
                    // 2 gives [1,2,3].
                    Collections.sort(colors, (o1, o2) -> compareByNumber(o1, o2));
                    return;
                }
            }
        } else {
            color.setCompleted(false);
        }
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        ColorItem color = colors.get(position);
        holder.bind(selectedColor, color, progressMap.get(color.getColor()));
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false);
        return new ColorViewHolder(view, listener);
    }

    public void selectFirstColor() {
        if (listener != null && colors != null && !colors.isEmpty()) {
            listener.onColorSelected(colors.get(0));
        }
    }

    public void setListener(ColorSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Scans once for the old and new row positions, both of which default to 0, then redraws just
     * those two rows.
     */
    public void selectColor(int colorIndex) {
        int oldSelection = 0;
        int newSelection = 0;
        boolean changed = false;
        for (ColorItem item : colors) {
            if (selectedColor == item.getColor()) {
                oldSelection = colors.indexOf(item);
            }
            if (item.getColor() == colorIndex) {
                newSelection = colors.indexOf(item);
                changed = true;
            }
        }
        this.selectedColor = colorIndex;
        // Example: rows with colours [X,Y], asking for Z selects X and redraws row 0.
        if (!changed && colors.size() > 0) {
            // colorIndex wasn't found in colors list, select the first one
            selectedColor = colors.get(0).getColor();
            newSelection = 0;
        }
        notifyItemChanged(oldSelection);
        notifyItemChanged(newSelection);
    }

    /**
     * onColorSelected fires on row taps and on automatic reselection. onColorReplaced follows it
     * when a finished row has been removed, naming the removed item and its replacement.
     */
    public interface ColorSelectionListener {
        void onColorSelected(ColorItem color);

        void onColorReplaced(ColorItem oldItem, ColorItem newItem);
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.colorNumber)
        StrokedTextView colorNumber;
        @BindView(R.id.colorProgressView1)
        ColorProgressView colorProgressView1;
        @BindView(R.id.colorProgressView2)
        ColorProgressView colorProgressView2;
        @BindView(R.id.colorFrame)
        ImageView colorFrame;
        @BindView(R.id.colorContainer)
        View colorContainer;

        /**
         * Set by bind, so a click always reports the item this holder currently shows.
         */
        public ColorItem color;
        private ColorSelectionListener listener;

        public ColorViewHolder(View itemView, ColorSelectionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            // The lambda captures the constructor argument, so later changes to the adapter's
            // listener do not reach this holder.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onColorSelected(color);
                }
            });
        }

        /**
         * Sets the number and its contrasting colour, then hands off to updateViews for the
         * state-dependent parts.
         */
        public void bind(int selectedColor, ColorItem color, Pair<Integer, Integer> progress) {
            this.color = color;
            colorNumber.setText(String.valueOf(color.getNumber()));
            // dark number on light colors, white number on dark colors
            colorNumber.setTextColor(Color.parseColor(ColorUtils.calculateLuminance(color.getColor()) > 0.5 ? "#722776" : "#FFFFFF"));

            colorProgressView1.setColor(color.getColor());
            colorProgressView2.setColor(color.getColor());
            updateViews(selectedColor, progress);
        }

        /**
         * Redraws only when this row's colour is the selected one. It passes no progress, so both
         * bars show full.
         */
        public void refreshSelection(int selectedColor) {
            if (selectedColor == color.getColor()) {
                updateViews(color.getColor(), null);
            }
        }

        /**
         * Picks one of three looks. A completed row shows a check mark with a square frame on the
         * first progress view. The selected row uses separate width and height, the other frame
         * image and the second progress view. Any other row shows its number on the first progress
         * view.
         */
        public void updateViews(int selectedColor, Pair<Integer, Integer> progress) {
            // frame drawable resource ids
            int colorIcon = 2131231152;
            int iconWidth;
            int iconHeight;
            int colorIndex = 0;
            // Completion is checked first, so a completed colour never gets the selected look,
            // even while it is selected.
            if (color.isCompleted()) {
                iconWidth = App.getInstance().getResources().getDimensionPixelSize(R.dimen.progress_view_icon_size);
                iconHeight = iconWidth;
                colorIndex = color.getColor();
                colorProgressView1.setVisibility(View.VISIBLE);
                colorProgressView2.setVisibility(View.GONE);
                colorNumber.setText("\u2714");
            } else if (selectedColor == color.getColor()) {
                iconWidth = App.getInstance().getResources().getDimensionPixelSize(R.dimen.progress_view_icon_width);
                iconHeight = App.getInstance().getResources().getDimensionPixelSize(R.dimen.progress_view_icon_height);
                colorIcon = 2131231067;
                colorIndex = color.getColor();
                colorProgressView1.setVisibility(View.GONE);
                colorProgressView2.setVisibility(View.VISIBLE);
                colorNumber.setText(String.valueOf(color.getNumber()));
            } else {
                iconWidth = App.getInstance().getResources().getDimensionPixelSize(R.dimen.progress_view_icon_size);
                iconHeight = iconWidth;
                colorIndex = color.getColor();
                colorProgressView1.setVisibility(View.VISIBLE);
                colorProgressView2.setVisibility(View.GONE);
                colorNumber.setText(String.valueOf(color.getNumber()));
            }
            ViewGroup.LayoutParams layoutParams = colorFrame.getLayoutParams();
            layoutParams.width = iconWidth;
            layoutParams.height = iconHeight;
            colorFrame.setLayoutParams(layoutParams);
            colorFrame.setImageResource(colorIcon);
            colorProgressView1.setColor(colorIndex);
            colorProgressView2.setColor(colorIndex);
            // A null pair is drawn as 1 of 1, a full bar.
            if (progress != null) {
                colorProgressView1.setProgress(progress.first, progress.second);
                colorProgressView2.setProgress(progress.first, progress.second);
            } else {
                colorProgressView1.setProgress(1, 1);
                colorProgressView2.setProgress(1, 1);
            }
            // The number's outline takes the row's colour, 2 units wide.
            colorNumber.setStrokeColor(colorIndex);
            colorNumber.setStrokeWidth(2);
        }
    }
}
