// Stand-in for ML Kit entity extraction, which no registry here serves: an amount of
// money as written in the text.
package com.google.mlkit.nl.entityextraction;

public final class MoneyEntity extends Entity {

    private final String unnormalizedCurrency;

    public MoneyEntity(String unnormalizedCurrency) {
        super(Entity.TYPE_MONEY);
        this.unnormalizedCurrency = unnormalizedCurrency;
    }

    public String getUnnormalizedCurrency() {
        return unnormalizedCurrency;
    }
}
