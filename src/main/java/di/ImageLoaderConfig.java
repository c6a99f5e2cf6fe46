package di;

/**
 * Settings of the image loader; Glide's defaults are used.
 */
public class ImageLoaderConfig {
}
