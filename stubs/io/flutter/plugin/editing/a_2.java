package io.flutter.plugin.editing;

/**
 * Stand-in for the UI framework's text-editing listener type; no method of it is called here.
 */
public interface a_2 {
}
