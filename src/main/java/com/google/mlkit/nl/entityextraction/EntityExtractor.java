package com.google.mlkit.nl.entityextraction;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.model.DownloadConditions;

import java.io.Closeable;
import java.util.List;

/**
 * Extracts entities from text.
 */
public interface EntityExtractor extends Closeable, LifecycleObserver {
  /**
   * Annotates text and extracts the entities in it.
   *
   * @param text Input text from which to extract entities.
   * @return A {@link Task} that contains the results of the entity extraction process
   *     represented in a {@link List} of {@link EntityAnnotation}.
   */
  Task<List<EntityAnnotation>> annotate(String text);

  /**
   * Annotates text and extracts the entities in it.
   *
   * @param params The parameters object with text and annotation options.
   * @return A {@link Task} that contains the results of the entity extraction process
   *     represented in a {@link List} of {@link EntityAnnotation}.
   */
  Task<List<EntityAnnotation>> annotate(EntityExtractionParams params);

  /** Closes this instance of {@link EntityExtractor} and releases its resources. */
  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  void close();

  /**
   * Downloads the model to device if needed.
   *
   * @return A {@link Task} which will succeed or fail based on whether or not the model is
   *     downloaded successfully.
   */
  Task<Void> downloadModelIfNeeded();

  /**
   * Downloads the model to device if needed, subject to the given download conditions.
   *
   * @param conditions The download conditions to check.
   * @return A {@link Task} which will succeed or fail based on whether or not the model is
   *     downloaded successfully.
   */
  Task<Void> downloadModelIfNeeded(DownloadConditions conditions);

  /** Checks whether the model is downloaded. */
  Task<Boolean> isModelDownloaded();
}
