package org.andengine.engine.options.resolutionpolicy;

/** Stand-in for AndEngine's FillResolutionPolicy: the surface fills the whole view. */
public class FillResolutionPolicy {
}
