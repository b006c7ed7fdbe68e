// Stand-in for the Datadog Android SDK (monitoring, RUM, session replay), which no registry here serves: the core configuration and its builder.
package com.datadog.android.core.configuration;

import com.datadog.android.DatadogSite;

/**
 * Keeps only token, env, variant and site; the SDK's also holds settings such as batch size and
 * upload frequency.
 */
public final class Configuration {
    public final String clientToken;
    public final String env;
    public final String variant;
    public final DatadogSite site;

    private Configuration(Builder builder) {
        this.clientToken = builder.clientToken;
        this.env = builder.env;
        this.variant = builder.variant;
        this.site = builder.site;
    }

    public static final class Builder {
        private final String clientToken;
        private final String env;
        private final String variant;
        private DatadogSite site = DatadogSite.US1;

        public Builder(String clientToken, String env, String variant) {
            this.clientToken = clientToken;
            this.env = env;
            this.variant = variant;
        }

        public Builder useSite(DatadogSite site) {
            this.site = site;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
