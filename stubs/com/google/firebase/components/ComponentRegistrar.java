package com.google.firebase.components;

import java.util.List;

/**
 * Stand-in for the app framework's component registrar: gives its components, as di.ComponentSpec.
 */
public interface ComponentRegistrar {
    List getComponents();
}
