// Stand-in for the particle library the story screens use (a Leonids-like particle system, not
// served): particles are ImageViews of one drawable, added to a parent layout and moved frame by frame
// by one animator. Emission: at once (burst, oneShot, emitInArea) or continuously at a rate (emit,
// emitFrom, emitRange, setArea, setBitmap) until stop(). Speeds are in dp per millisecond, angles
// in degrees (0 = right, 90 = down), alpha in 0-255.
package particles;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import modifiers.ScaleEffect;

public class ParticleEmitter {
    /** Sets up a new particle (colour, image...). */
    public interface Initializer {
        void initialize(EmittedParticle particle, Random random);
    }

    private final ViewGroup parent;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private final float density;
    private final List<EmittedParticle> active = new ArrayList<>();
    private final List<Initializer> initializers = new ArrayList<>();
    private final List<ScaleEffect> scaleEffects = new ArrayList<>();

    private float speedMin;
    private float speedMax;
    private int angleMin = 0;
    private int angleMax = 360;
    private float scaleMin = 1f;
    private float scaleMax = 1f;
    private int alphaMin = 255;
    private int alphaMax = 255;
    private float rotationMin;
    private float rotationMax;
    private float rotationSpeedMin;
    private float rotationSpeedMax;
    private float swingMin;
    private float swingMax;
    private int offsetX;
    private int offsetY;
    private long fadeInMs;
    private long fadeOutMs;
    private long fadeOutDelayMs = -1;
    private long startDelayMs;
    private boolean fadeInAll;
    private boolean fadeOutAll;

    private ValueAnimator ticker;
    private long startedAt;
    private long lastFrame;
    private float ratePerSecond;
    private float pending;
    private Source source;

    /** Where continuous emission places new particles, in the parent's coordinates. */
    private interface Source {
        float[] next(Random random);
    }

    public ParticleEmitter(ViewGroup parent, int maxParticles, Drawable drawable, long timeToLive) {
        this.parent = parent;
        this.maxParticles = maxParticles;
        this.drawable = drawable;
        this.timeToLive = timeToLive;
        this.density = parent.getResources().getDisplayMetrics().density;
    }

    public ParticleEmitter setSpeedRange(float min, float max) {
        speedMin = min;
        speedMax = max;
        return this;
    }

    public ParticleEmitter setScale(float min, float max) {
        scaleMin = min;
        scaleMax = max;
        return this;
    }

    /** Speed range, angle range, scale range and alpha range at once. */
    public ParticleEmitter setMotion(float speedMin, float speedMax, int angleMin, int angleMax,
                                     float scaleMin, float scaleMax, int alphaMin, int alphaMax) {
        setSpeedRange(speedMin, speedMax);
        this.angleMin = angleMin;
        this.angleMax = angleMax;
        setScale(scaleMin, scaleMax);
        this.alphaMin = alphaMin;
        this.alphaMax = alphaMax;
        return this;
    }

    /** As setMotion, and whether every particle fades in and fades out over its life. */
    public ParticleEmitter setMovement(float speedMin, float speedMax, int angleMin, int angleMax,
                                       float scaleMin, float scaleMax, int alphaMin, int alphaMax,
                                       boolean fadeIn, boolean fadeOut) {
        setMotion(speedMin, speedMax, angleMin, angleMax, scaleMin, scaleMax, alphaMin, alphaMax);
        fadeInAll = fadeIn;
        fadeOutAll = fadeOut;
        return this;
    }

    /** Initial rotation range and rotation speed range (degrees per second). */
    public ParticleEmitter setRotation(float initialMin, float initialMax, float speedMin, float speedMax) {
        rotationMin = initialMin;
        rotationMax = initialMax;
        rotationSpeedMin = speedMin;
        rotationSpeedMax = speedMax;
        return this;
    }

    /** Sideways sway range, in dp. */
    public ParticleEmitter setSwing(float min, float max) {
        swingMin = min;
        swingMax = max;
        return this;
    }

    /** Shift of every emission point, in dp. */
    public ParticleEmitter setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
        return this;
    }

    public ParticleEmitter setFadeInDuration(long ms) {
        fadeInMs = ms;
        return this;
    }

    /** Particles fade out over the last ms of their life. */
    public ParticleEmitter setFadeDuration(long ms) {
        fadeOutMs = ms;
        return this;
    }

    /** Particles start fading this long after birth (over the fade duration). */
    public ParticleEmitter setFadeOutDelay(long ms) {
        fadeOutDelayMs = ms;
        return this;
    }

    /** Emission starts this long after the emit call. */
    public ParticleEmitter setStartDelay(long ms) {
        startDelayMs = ms;
        return this;
    }

    /** Emission starts this long after the emit call (added to the start delay). */
    public ParticleEmitter setDelay(long ms) {
        startDelayMs += ms;
        return this;
    }

    /** No effect here: continuous emission runs until stop(). */
    public ParticleEmitter setEndDelay(long ms) {
        return this;
    }

    public ParticleEmitter addAnimator(ScaleEffect effect) {
        scaleEffects.add(effect);
        return this;
    }

    public ParticleEmitter addInitializer(Initializer initializer) {
        initializers.add(initializer);
        return this;
    }

    /** count particles at once from the view's point given by gravity (0 = centre). */
    public void burst(View emitter, int gravity, int count) {
        float[] point = pointOf(emitter, gravity);
        start();
        for (int i = 0; i < count; i++) {
            spawn(point[0], point[1]);
        }
    }

    public void oneShot(View emitter, int count) {
        burst(emitter, Gravity.CENTER, count);
    }

    /** count particles at once at random points of the area (fractions of the view's size). */
    public void emitInArea(View view, float x1, float x2, float y1, float y2, int count) {
        Source area = areaSource(view, x1, x2, y1, y2);
        start();
        for (int i = 0; i < count; i++) {
            float[] p = area.next(random);
            spawn(p[0], p[1]);
        }
    }

    /** perSecond particles a second from the view's point given by gravity, until stop(); emittingTimeMs is not used (the app passes 0). */
    public void emit(View emitter, int gravity, int perSecond, int emittingTimeMs) {
        final float[] point = pointOf(emitter, gravity);
        emitContinuously(r -> point, perSecond);
    }

    /** perSecond particles a second along the view's edge given by gravity (e.g. TOP), until stop(). */
    public void emitRange(View view, int gravity, float perSecond, int maxAlive) {
        final int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        emitContinuously(r -> {
            float[] p = locationOf(view);
            float x = p[0] + r.nextFloat() * view.getWidth();
            float y = p[1] + (vertical == Gravity.BOTTOM ? view.getHeight() : vertical == Gravity.TOP ? 0 : view.getHeight() / 2f);
            return new float[]{x, y};
        }, perSecond);
    }

    /** perSecond particles a second from the view's centre, until stop(). */
    public void emitFrom(View view, float perSecond) {
        emitContinuously(r -> pointOf(view, Gravity.CENTER), perSecond);
    }

    /** perSecond particles a second at random points of the area (fractions of the view), until stop(). */
    public void setArea(View view, float x1, float x2, float y1, float y2, float perSecond) {
        emitContinuously(areaSource(view, x1, x2, y1, y2), perSecond);
    }

    /** perSecond particles a second at random opaque pixels of the mask stretched over the view, until stop(). */
    public void setBitmap(View view, Bitmap mask, int perSecond) {
        emitContinuously(r -> {
            float[] p = locationOf(view);
            for (int i = 0; i < 20 && mask != null; i++) {
                int mx = r.nextInt(mask.getWidth());
                int my = r.nextInt(mask.getHeight());
                if ((mask.getPixel(mx, my) >>> 24) != 0) {
                    return new float[]{p[0] + mx * view.getWidth() / (float) mask.getWidth(),
                            p[1] + my * view.getHeight() / (float) mask.getHeight()};
                }
            }
            return new float[]{p[0] + r.nextFloat() * view.getWidth(), p[1] + r.nextFloat() * view.getHeight()};
        }, perSecond);
    }

    /** Stops emitting and removes every particle. */
    public void stop() {
        source = null;
        if (ticker != null) {
            ticker.cancel();
            ticker = null;
        }
        for (EmittedParticle particle : active) {
            parent.removeView(particle.image);
        }
        active.clear();
    }

    private void emitContinuously(Source source, float perSecond) {
        this.source = source;
        this.ratePerSecond = perSecond;
        this.pending = 0;
        start();
    }

    private Source areaSource(View view, float x1, float x2, float y1, float y2) {
        return r -> {
            float[] p = locationOf(view);
            float fx = x1 + r.nextFloat() * (x2 - x1);
            float fy = y1 + r.nextFloat() * (y2 - y1);
            return new float[]{p[0] + fx * view.getWidth(), p[1] + fy * view.getHeight()};
        };
    }

    /** The view's top-left corner in the parent's coordinates. */
    private float[] locationOf(View view) {
        int[] viewPos = new int[2];
        int[] parentPos = new int[2];
        view.getLocationInWindow(viewPos);
        parent.getLocationInWindow(parentPos);
        return new float[]{viewPos[0] - parentPos[0], viewPos[1] - parentPos[1]};
    }

    private float[] pointOf(View view, int gravity) {
        float[] p = locationOf(view);
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float x = horizontal == Gravity.LEFT ? 0 : horizontal == Gravity.RIGHT ? view.getWidth() : view.getWidth() / 2f;
        float y = vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM ? view.getHeight() : view.getHeight() / 2f;
        return new float[]{p[0] + x, p[1] + y};
    }

    private void start() {
        if (ticker != null) {
            return;
        }
        startedAt = System.currentTimeMillis();
        lastFrame = startedAt;
        ticker = ValueAnimator.ofFloat(0f, 1f);
        ticker.setDuration(1000);
        ticker.setRepeatCount(ValueAnimator.INFINITE);
        ticker.addUpdateListener(animation -> onFrame(System.currentTimeMillis()));
        ticker.start();
    }

    private void spawn(float x, float y) {
        if (active.size() >= maxParticles || drawable == null) {
            return;
        }
        ImageView image = new ImageView(parent.getContext());
        Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
        image.setImageDrawable(copy);
        int w = Math.max(1, copy.getIntrinsicWidth());
        int h = Math.max(1, copy.getIntrinsicHeight());
        parent.addView(image, new ViewGroup.LayoutParams(w, h));
        EmittedParticle particle = new EmittedParticle(image);
        float speed = (speedMin + random.nextFloat() * (speedMax - speedMin)) * density;
        double angle = Math.toRadians(angleMin + random.nextFloat() * (angleMax - angleMin));
        particle.x = x + offsetX * density - w / 2f;
        particle.y = y + offsetY * density - h / 2f;
        particle.speedX = (float) (speed * Math.cos(angle));
        particle.speedY = (float) (speed * Math.sin(angle));
        particle.scale = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
        particle.alpha = (alphaMin + random.nextFloat() * (alphaMax - alphaMin)) / 255f;
        particle.rotation = rotationMin + random.nextFloat() * (rotationMax - rotationMin);
        particle.rotationSpeed = rotationSpeedMin + random.nextFloat() * (rotationSpeedMax - rotationSpeedMin);
        particle.swing = (swingMin + random.nextFloat() * (swingMax - swingMin)) * density;
        particle.swingPhase = random.nextFloat() * (float) (2 * Math.PI);
        particle.bornAt = System.currentTimeMillis();
        for (Initializer initializer : initializers) {
            initializer.initialize(particle, random);
        }
        active.add(particle);
        draw(particle, 0);
    }

    private void onFrame(long now) {
        long elapsed = now - lastFrame;
        lastFrame = now;
        if (source != null && now >= startedAt + startDelayMs) {
            pending += ratePerSecond * elapsed / 1000f;
            while (pending >= 1f) {
                pending -= 1f;
                float[] p = source.next(random);
                spawn(p[0], p[1]);
            }
        }
        Iterator<EmittedParticle> it = active.iterator();
        while (it.hasNext()) {
            EmittedParticle particle = it.next();
            long age = now - particle.bornAt;
            if (age >= timeToLive) {
                parent.removeView(particle.image);
                it.remove();
                continue;
            }
            particle.x += particle.speedX * elapsed;
            particle.y += particle.speedY * elapsed;
            particle.rotation += particle.rotationSpeed * elapsed / 1000f;
            draw(particle, age);
        }
        if (source == null && active.isEmpty() && ticker != null) {
            ticker.cancel();
            ticker = null;
        }
    }

    private void draw(EmittedParticle particle, long age) {
        float alpha = particle.alpha;
        long fadeIn = fadeInAll ? timeToLive / 2 : fadeInMs;
        if (fadeIn > 0 && age < fadeIn) {
            alpha *= age / (float) fadeIn;
        }
        long fadeOut = fadeOutAll ? timeToLive / 2 : fadeOutMs;
        long fadeStart = fadeOutDelayMs >= 0 ? fadeOutDelayMs : timeToLive - fadeOut;
        if (fadeOut > 0 && age > fadeStart) {
            alpha *= Math.max(0f, 1f - (age - fadeStart) / (float) fadeOut);
        }
        float scale = particle.scale;
        for (ScaleEffect effect : scaleEffects) {
            scale *= effect.scaleAt(age);
        }
        float sway = particle.swing == 0 ? 0 : (float) (particle.swing * Math.sin(particle.swingPhase + age / 500.0));
        particle.image.setTranslationX(particle.x + sway);
        particle.image.setTranslationY(particle.y);
        particle.image.setScaleX(scale);
        particle.image.setScaleY(scale);
        particle.image.setRotation(particle.rotation);
        particle.image.setAlpha(alpha);
    }
}
