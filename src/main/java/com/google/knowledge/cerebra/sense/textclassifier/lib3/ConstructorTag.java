package com.google.knowledge.cerebra.sense.textclassifier.lib3;

/** Empty marker class. */
public final class ConstructorTag {}
