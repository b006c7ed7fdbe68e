// Stand-in for ML Kit entity extraction, which no registry here serves: an entity of
// type TYPE_ISBN (this stand-in finds none).
package com.google.mlkit.nl.entityextraction;

public final class IsbnEntity extends Entity {

    public IsbnEntity() {
        super(Entity.TYPE_ISBN);
    }
}
