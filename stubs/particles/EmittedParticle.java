// Stand-in for the particle library the story screens use (a Leonids-like particle system, not
// served): one particle, drawn by its own ImageView (see ParticleEmitter).
package particles;

import android.widget.ImageView;

public class EmittedParticle {
    public final ImageView image;

    float x;
    float y;
    float speedX;
    float speedY;
    float scale = 1f;
    float alpha = 1f;
    float rotation;
    float rotationSpeed;
    float swing;
    float swingPhase;
    long bornAt;

    EmittedParticle(ImageView image) {
        this.image = image;
    }
}
