// Stand-in for ML Kit entity extraction, which no registry here serves: conditions
// for a model download (this stand-in downloads nothing).
package com.google.mlkit.common.model;

public class DownloadConditions {
}
