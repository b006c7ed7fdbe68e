// Stand-in for ML Kit entity extraction, which no registry here serves. This extractor
// has no model: it finds no entities in any text, so the app's own rules do the work, and its
// model is always ready.
package com.google.mlkit.nl.entityextraction.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.nl.entityextraction.EntityAnnotation;
import com.google.mlkit.nl.entityextraction.EntityExtractionParams;
import com.google.mlkit.nl.entityextraction.EntityExtractor;
import com.google.mlkit.nl.entityextraction.EntityExtractorOptions;

import java.util.Collections;
import java.util.List;

public class EntityExtractorImpl implements EntityExtractor {

    private final EntityExtractorOptions options;
    private boolean closed;

    EntityExtractorImpl(EntityExtractorOptions options) {
        this.options = options;
    }

    @Override
    public Task<List<EntityAnnotation>> annotate(String text) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("Extractor closed"));
        }
        return Tasks.forResult(Collections.<EntityAnnotation>emptyList());
    }

    @Override
    public Task<List<EntityAnnotation>> annotate(EntityExtractionParams params) {
        return annotate(params.getText());
    }

    @Override
    public void close() {
        closed = true;
    }

    @Override
    public Task<Void> downloadModelIfNeeded() {
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
        return Tasks.forResult(null);
    }

    @Override
    public Task<Boolean> isModelDownloaded() {
        return Tasks.forResult(Boolean.TRUE);
    }

    /** Makes extractors for the options given. */
    public static class Factory {

        public Factory() {
        }

        public EntityExtractor zza(EntityExtractorOptions options) {
            return new EntityExtractorImpl(options);
        }
    }
}
