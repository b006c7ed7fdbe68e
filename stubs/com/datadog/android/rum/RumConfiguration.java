// Stand-in for the Datadog Android SDK (monitoring, RUM, session replay), which no registry here serves: the RUM configuration and its builder.
package com.datadog.android.rum;

import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy;

public final class RumConfiguration {
    public final String applicationId;
    public final boolean trackUserInteractions;
    public final long longTaskThresholdMs;
    public final float sessionSampleRate;
    public final boolean trackBackgroundEvents;
    public final ActivityViewTrackingStrategy viewTrackingStrategy;

    private RumConfiguration(Builder builder) {
        this.applicationId = builder.applicationId;
        this.trackUserInteractions = builder.trackUserInteractions;
        this.longTaskThresholdMs = builder.longTaskThresholdMs;
        this.sessionSampleRate = builder.sessionSampleRate;
        this.trackBackgroundEvents = builder.trackBackgroundEvents;
        this.viewTrackingStrategy = builder.viewTrackingStrategy;
    }

    public static final class Builder {
        private final String applicationId;
        private boolean trackUserInteractions;
        private long longTaskThresholdMs;
        private float sessionSampleRate = 100f;
        private boolean trackBackgroundEvents;
        /**
         * Starts null here; the SDK's builder starts from an activity tracking strategy that does
         * not track intent extras.
         */
        private ActivityViewTrackingStrategy viewTrackingStrategy;

        public Builder(String applicationId) {
            this.applicationId = applicationId;
        }

        public Builder trackUserInteractions() {
            this.trackUserInteractions = true;
            return this;
        }

        public Builder trackLongTasks(long thresholdMs) {
            this.longTaskThresholdMs = thresholdMs;
            return this;
        }

        public Builder setSessionSampleRate(float sampleRate) {
            this.sessionSampleRate = sampleRate;
            return this;
        }

        public Builder trackBackgroundEvents(boolean enabled) {
            this.trackBackgroundEvents = enabled;
            return this;
        }

        public Builder useViewTrackingStrategy(ActivityViewTrackingStrategy strategy) {
            this.viewTrackingStrategy = strategy;
            return this;
        }

        public RumConfiguration build() {
            return new RumConfiguration(this);
        }
    }
}
