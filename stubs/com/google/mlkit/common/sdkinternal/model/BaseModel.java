// Stand-in for ML Kit entity extraction, which no registry here serves: base models.
package com.google.mlkit.common.sdkinternal.model;

public enum BaseModel {
    ENTITY_EXTRACTION
}
