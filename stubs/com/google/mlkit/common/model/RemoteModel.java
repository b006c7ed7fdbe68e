// Stand-in for ML Kit entity extraction, which no registry here serves: a model that
// would be downloaded, named by its base model and type.
package com.google.mlkit.common.model;

import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.model.BaseModel;

import java.util.Objects;

public abstract class RemoteModel {

    private final String modelName;
    private final BaseModel baseModel;
    private final ModelType modelType;

    protected RemoteModel(String modelName, BaseModel baseModel, ModelType modelType) {
        this.modelName = modelName;
        this.baseModel = baseModel;
        this.modelType = modelType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RemoteModel other = (RemoteModel) o;
        return Objects.equals(modelName, other.modelName)
                && baseModel == other.baseModel
                && modelType == other.modelType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(modelName, baseModel, modelType);
    }
}
