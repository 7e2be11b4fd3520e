/*
 * String constants naming ad creative formats, plus a catch-all "other" value.
 */
package unnamed;

public interface AdCreativeType {
    String HORIZONTAL_VIDEO = "horizontal_video";
    String SMALL_IMAGE = "small_image";
    String VERTICAL_VIDEO = "vertical_video";
    String BIG_IMAGE = "big_image";
    String THREE_IMAGE = "three_image";
    String OTHER = "other";
}
