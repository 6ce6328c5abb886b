// Stand-in for the particle library's scale modifier (see particles.ParticleEmitter): a particle's scale
// goes from `from` to `to` between startMs and endMs of its life.
package modifiers;

public class ScaleEffect {
    private final float from;
    private final float to;
    private final long startMs;
    private final long endMs;

    public ScaleEffect(float from, float to, long startMs, long endMs) {
        this.from = from;
        this.to = to;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    /** The scale factor at this age of a particle. */
    public float scaleAt(long ageMs) {
        if (ageMs <= startMs) {
            return from;
        }
        if (ageMs >= endMs) {
            return to;
        }
        return from + (to - from) * (ageMs - startMs) / (float) (endMs - startMs);
    }
}
