/*
 * Declares only the two constants, with no fields or behaviour.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

/**
 * The way a shown SlideInPanel slides out when it hides by itself.
 */
public enum SlideDirection {
    DOWN, UP;
}
