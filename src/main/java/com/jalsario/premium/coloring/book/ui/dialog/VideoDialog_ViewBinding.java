/*
 * Butter Knife binding for VideoDialog. The constructor finds four required views in the given
 * root and assigns them straight into the dialog's fields; each lookup checks the view's type. No
 * click listeners are attached, so unbind only sets those four fields back to null. Only the first
 * unbind call succeeds.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.miastories.R;

public class VideoDialog_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a later unbind sees null and throws.
     */
    private VideoDialog target;

    public VideoDialog_ViewBinding(VideoDialog videoDialog, View view) {
        this.target = videoDialog;
        // Any missing or wrongly typed view throws IllegalStateException here, and later fields
        // stay unassigned.
        videoDialog.videoView = Utils.findRequiredViewAsType(view, R.id.videoView, "field 'videoView'", VideoView.class);
        videoDialog.annotationsContainer = Utils.findRequiredViewAsType(view, R.id.annotationsContainer, "field 'annotationsContainer'", ViewGroup.class);
        // The field name differs from the id: the view with id loadingBar goes into the field
        // loading.
        videoDialog.loading = Utils.findRequiredViewAsType(view, R.id.loadingBar, "field 'loading'", ProgressBar.class);
        videoDialog.timerTextView = Utils.findRequiredViewAsType(view, R.id.timerTextView, "field 'timerTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail the null check.
        this.target = null;
        target.videoView = null;
        target.annotationsContainer = null;
        target.loading = null;
        target.timerTextView = null;
    }
}
