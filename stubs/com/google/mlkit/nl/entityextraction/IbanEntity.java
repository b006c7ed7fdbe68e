// Stand-in for ML Kit entity extraction, which no registry here serves: an entity of
// type TYPE_IBAN (this stand-in finds none).
package com.google.mlkit.nl.entityextraction;

public final class IbanEntity extends Entity {

    public IbanEntity() {
        super(Entity.TYPE_IBAN);
    }
}
