// Stand-in for ML Kit entity extraction, which no registry here serves: kinds of model.
package com.google.mlkit.common.sdkinternal;

public enum ModelType {
    ENTITY_EXTRACTION
}
