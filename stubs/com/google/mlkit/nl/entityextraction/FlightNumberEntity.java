// Stand-in for ML Kit entity extraction, which no registry here serves: an entity of
// type TYPE_FLIGHT_NUMBER (this stand-in finds none).
package com.google.mlkit.nl.entityextraction;

public final class FlightNumberEntity extends Entity {

    public FlightNumberEntity() {
        super(Entity.TYPE_FLIGHT_NUMBER);
    }
}
