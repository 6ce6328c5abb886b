package com.jalsario.premium.coloring.book.model;

import java.util.List;

/**
 * A proof (clue) of a story, with the descriptions that slides unlock.
 */
public class Proof2 {
    private String id;
    private String name;
    private List<Description> descriptions;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Description> getDescriptions() {
        return descriptions;
    }
}
