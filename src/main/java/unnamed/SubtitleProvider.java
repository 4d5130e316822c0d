/*
 * A screen exposes its subtitle text through this single getter.
 */
package unnamed;

/**
 * A screen that also shows a subtitle under the toolbar title.
 */
public interface SubtitleProvider {
    String getSubtitle();
}
