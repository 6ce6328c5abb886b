/*
 * Plays the story 3 intro as steps read from a JSON asset. Each step adds one text at the front of
 * a list the user cannot scroll, and the row prints it. The print-finished callback then arms a
 * blinking continue prompt, and a continue tap adds the next step. After the last step, or on
 * skip, the intro is marked shown and the dialog closes. The adapter hands the callback only to
 * the newest row.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.IntroText;
import com.jalsario.premium.coloring.book.ui.view.PrintTextView;
import com.squareup.picasso.Picasso;

import app.support.AppPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.github.florent37.viewanimator.ViewAnimator;

public class DialogStory3Intro extends AppCompatDialog  {

    /**
     * Parsed steps in order; stays null if the asset can't be read or parses to null.
     */
    private List<IntroText> introTexts;

    /**
     * Index of the next text to show; it passes the list size on the final step.
     */
    private int currentIndex;

    @BindView(R.id.introRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.continueBtn)
    TextView continueBtn;

    private IntroStory3Adapter adapter;

    private ViewAnimator continueAnimator;

    /**
     * True only between a row finishing its print and the next continue tap, so taps during
     * printing are ignored.
     */
    private boolean awaitingContinue;

    public DialogStory3Intro(Context context) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_story_3_intro);

        ButterKnife.bind(this);

        // The back key and outside taps can't close it; only skip or the last step do.
        setCancelable(false);

        String json = null;
        try {
            InputStream is = App.getInstance().getAssets().open("intro_story_3_text.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure the dialog is dismissed here and json stays null, so no list is
            // set up.
            dismiss();
        }

        if (json != null) {
            Type myTypeMap = new TypeToken<List<IntroText>>() {
            }.getType();
            introTexts = new Gson().fromJson(json, myTypeMap);
        }

        // With nothing to show, no adapter is created and awaitingContinue stays false, so
        // continue taps do nothing.
        if (introTexts == null || introTexts.isEmpty()) {
            return;
        }

        setupRecyclerView(context);
        showNextIntro();
    }

    private void stopContinueAnimation() {
        if (continueAnimator != null) {
            continueAnimator.cancel();
        }
        continueAnimator = null;
        continueBtn.setAlpha(0f);
    }

    private void setupRecyclerView(Context context) {
        adapter = new IntroStory3Adapter();
        recyclerView.setHasFixedSize(true);
        // Reverse layout puts position 0 at the bottom, so the newest text, inserted at 0, appears
        // at the bottom with older ones stacked above it.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, true));
        recyclerView.setAdapter(adapter);
        // Swallow all touches so the user cannot scroll the list
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return true;
            }
        });
    }

    private void onPrintFinished() {
        awaitingContinue = true;
        showContinueButton();
    }

    private void showContinueButton() {
        stopContinueAnimation();
        // Fades from transparent to opaque over 500 ms and back, without end (repeat mode 2
        // reverses, and count -1 repeats forever).
        continueAnimator = ViewAnimator.animate(continueBtn)
            .duration(500)
            .alpha(0f, 1f)
            .repeatMode(2)
            .repeatCount(-1)
            .start();
    }

    private void showNextIntro() {
        // Example with three texts: calls with index 0, 1 and 2 add rows; the fourth call, at
        // index 3, marks the intro shown and dismisses.
        if (currentIndex < introTexts.size()) {
            adapter.addText(introTexts.get(currentIndex), this::onPrintFinished);
            recyclerView.scrollToPosition(0);
        } else {
            AppPreferences.setIntroStoryShown("story3", true);
            dismiss();
        }
        currentIndex++;
    }

    @OnClick
    void onSkipClick() {
        AppPreferences.setIntroStoryShown("story3", true);
        dismiss();
    }

    @OnClick
    void onContinueClick() {
        // Ignores taps on the touch area while a text is still printing.
        if (!awaitingContinue) {
            return;
        }
        awaitingContinue = false;
        stopContinueAnimation();
        showNextIntro();
    }

    @Override
    public void onDetachedFromWindow() {
        stopContinueAnimation();
        recyclerView.setAdapter(null);
        super.onDetachedFromWindow();
    }

    public static class IntroStory3ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        PrintTextView textView;

        @BindView(R.id.textPlate)
        ImageView textPlate;

        public IntroStory3ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Texts of at most 200 characters get one plate image and longer ones the other; only a
         * row given a callback registers it, and printText receives true exactly then.
         */
        public void bindText(IntroText text, Runnable finishPrintRunnable) {
            textView.setText(text.getText());
            if (text.getText().length() <= 200) {
                Picasso.get().load(R.drawable.intro_6_plate).into(textPlate);
            } else {
                Picasso.get().load(R.drawable.intro_7_plate).into(textPlate);
            }
            if (finishPrintRunnable != null) {
                textView.setFinishPrintRunnable(finishPrintRunnable);
            }
            textView.printText(finishPrintRunnable != null);
        }
    }

    /**
     * Holds texts newest first; only position 0 gets the pending callback, so a rebound older row
     * never re-arms continue.
     */
    private static class IntroStory3Adapter extends RecyclerView.Adapter<IntroStory3ViewHolder> {
        private final List<IntroText> texts = new ArrayList<>();

        private Runnable pendingCallback;

        public void addText(IntroText text, Runnable onAnimationFinished) {
            // Inserting at index 0 shifts the existing rows down by one, and notifyItemInserted(0)
            // tells the list about the single new item at the front.
            texts.add(0, text);
            pendingCallback = onAnimationFinished;
            notifyItemInserted(0);
        }

        @Override
        public void onBindViewHolder(IntroStory3ViewHolder holder, int position) {
            holder.bindText(
                texts.get(position),
                position == 0 ? pendingCallback : null
            );
        }

        @Override
        public IntroStory3ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new IntroStory3ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_intro_3_text, parent, false));
        }

        @Override
        public int getItemCount() {
            return texts.size();
        }
    }
}
