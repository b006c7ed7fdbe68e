// Stand-in for the Datadog Android SDK (monitoring, RUM, session replay), which no registry here serves: the session replay configuration and its builder.
package com.datadog.android.sessionreplay;

public final class SessionReplayConfiguration {
    public final float sampleRate;
    public final TextAndInputPrivacy textAndInputPrivacy;
    public final ImagePrivacy imagePrivacy;

    private SessionReplayConfiguration(Builder builder) {
        this.sampleRate = builder.sampleRate;
        this.textAndInputPrivacy = builder.textAndInputPrivacy;
        this.imagePrivacy = builder.imagePrivacy;
    }

    public static final class Builder {
        private final float sampleRate;
        /**
         * Starts at masking only sensitive inputs; the SDK's builder starts at masking all text
         * and inputs, and all images.
         */
        private TextAndInputPrivacy textAndInputPrivacy = TextAndInputPrivacy.MASK_SENSITIVE_INPUTS;
        private ImagePrivacy imagePrivacy = ImagePrivacy.MASK_NONE;

        public Builder(float sampleRate) {
            this.sampleRate = sampleRate;
        }

        public Builder setTextAndInputPrivacy(TextAndInputPrivacy privacy) {
            this.textAndInputPrivacy = privacy;
            return this;
        }

        public Builder setImagePrivacy(ImagePrivacy privacy) {
            this.imagePrivacy = privacy;
            return this;
        }

        public SessionReplayConfiguration build() {
            return new SessionReplayConfiguration(this);
        }
    }
}
