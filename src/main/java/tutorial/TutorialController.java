/*
 * Wraps a ViewAnimator pulse builder. pulse() creates it, duration() and repeat() set it up, and
 * start() must come last, since dismiss() only cancels the animator that start() returned.
 */
package tutorial;

import android.view.View;

import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;

/** A tutorial hint on a view: a pulse, played once more with repeat(), that dismiss() stops. */
public class TutorialController {
    private final AnimationBuilder builder;
    private ViewAnimator animator;

    private TutorialController(AnimationBuilder builder) {
        this.builder = builder;
    }

    public static TutorialController pulse(View view) {
        return new TutorialController(ViewAnimator.animate(view).pulse());
    }

    public TutorialController duration(long duration) {
        builder.duration(duration);
        return this;
    }

    public TutorialController repeat() {
        // repeatCount(1) is one extra play, so the pulse runs twice in all.
        builder.repeatCount(1);
        return this;
    }

    public TutorialController start() {
        animator = builder.start();
        return this;
    }

    public void dismiss() {
        // Before start() there is nothing to cancel, so dismiss() then does nothing.
        if (animator != null) {
            animator.cancel();
        }
    }
}
