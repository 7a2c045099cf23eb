package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

/**
 * Owner of a SlideInPanel.
 */
public interface PanelHost {
}
