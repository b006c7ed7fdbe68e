// Stand-in for ML Kit entity extraction, which no registry here serves: an entity of
// type TYPE_DATE_TIME (this stand-in finds none).
package com.google.mlkit.nl.entityextraction;

public final class DateTimeEntity extends Entity {

    public DateTimeEntity() {
        super(Entity.TYPE_DATE_TIME);
    }
}
