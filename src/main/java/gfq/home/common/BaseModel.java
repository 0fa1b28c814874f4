package gfq.home.common;

/**
 * Marker of the model side of the presenters.
 */
public interface BaseModel {
}
