// Stand-in for ML Kit entity extraction, which no registry here serves: an entity of
// type TYPE_DATE_TIME (this stand-in finds none).
package com.google.mlkit.nl.entityextraction;

public final class DateTimeEntity extends Entity {

    private final long timestampMillis;

    public DateTimeEntity() {
        this(0L);
    }

    public DateTimeEntity(long timestampMillis) {
        super(Entity.TYPE_DATE_TIME);
        this.timestampMillis = timestampMillis;
    }

    /** The date and time the entity names, in milliseconds since the epoch (UTC). */
    public long getTimestampMillis() {
        return timestampMillis;
    }
}
