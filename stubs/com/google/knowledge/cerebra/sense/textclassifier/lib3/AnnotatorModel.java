// Stand-in for ML Kit entity extraction, which no registry here serves: the text
// annotator model, of which the app builds only the options.
package com.google.knowledge.cerebra.sense.textclassifier.lib3;

import java.util.Collection;

/**
 * Only the options can be built here: this stub has no way to make a model and no methods to load
 * or annotate, where the library's model annotates text through native code.
 */
public final class AnnotatorModel {

    private AnnotatorModel() {
    }

    /** Options of one annotation run, held as given. */
    public static final class AnnotationOptions {
        private final long timeout;
        private final String locale;
        private final String countryCode;
        private final String timezone;
        private final Collection entityTypes;
        private final int annotationUsecase;
        private final int flags;
        private final boolean useGazetteer;
        private final boolean useRegex;
        private final boolean useRules;
        private final double maxLatitude;
        private final double maxLongitude;
        private final float userLocationAccuracyMeters;
        private final boolean useGrammar;
        private final boolean usePodNer;
        private final boolean useDictionary;
        private final Object extras;

        public AnnotationOptions(long timeout, String locale, String countryCode, String timezone,
                Collection entityTypes, int annotationUsecase, int flags, boolean useGazetteer,
                boolean useRegex, boolean useRules, double maxLatitude, double maxLongitude,
                float userLocationAccuracyMeters, boolean useGrammar, boolean usePodNer,
                boolean useDictionary, Object extras) {
            this.timeout = timeout;
            this.locale = locale;
            this.countryCode = countryCode;
            this.timezone = timezone;
            this.entityTypes = entityTypes;
            this.annotationUsecase = annotationUsecase;
            this.flags = flags;
            this.useGazetteer = useGazetteer;
            this.useRegex = useRegex;
            this.useRules = useRules;
            this.maxLatitude = maxLatitude;
            this.maxLongitude = maxLongitude;
            this.userLocationAccuracyMeters = userLocationAccuracyMeters;
            this.useGrammar = useGrammar;
            this.usePodNer = usePodNer;
            this.useDictionary = useDictionary;
            this.extras = extras;
        }
    }
}
