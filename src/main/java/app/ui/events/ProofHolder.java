/*
 * Wraps one Proof2 in a final field, set by the constructor and returned by getProof.
 */
package app.ui.events;

import com.jalsario.premium.coloring.book.model.Proof2;

public class ProofHolder {

    private final Proof2 proof;

    public ProofHolder(Proof2 proof) {
        this.proof = proof;
    }

    public Proof2 getProof() {
        return proof;
    }
}
