package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * A request builder that loads images into {@link LoadedDrawable} resources.
 *
 * @param <ModelType> The type of model representing the resource.
 */
public class ImageRequestBuilder<ModelType> extends BaseRequestBuilder<ModelType, StreamPair, ImageResourceHolder, LoadedDrawable> {

    /**
     * Cross fade is applied after the base constructor, so every new builder starts with it until
     * another animation is set.
     */
    ImageRequestBuilder(Context context, Class<ModelType> modelClass,
                        LoadProvider<ModelType, StreamPair, ImageResourceHolder, LoadedDrawable> streamModelLoader,
                        ImageLoader glide, RequestTracker requestTracker, LifecycleSource lifecycle) {
        super(context, modelClass, streamModelLoader, LoadedDrawable.class, glide, requestTracker, lifecycle);
        // Default to animating.
        crossFade();
    }
    @Override
    public ImageRequestBuilder<ModelType> clone() {
        // The unchecked cast relies on the base clone returning an object of this runtime class.
        return (ImageRequestBuilder<ModelType>) super.clone();
    }

    /**
     * Animates loaded resources with a cross fade.
     */
    public final ImageRequestBuilder<ModelType> crossFade() {
        super.animate(new CrossFadeFactory<>());
        return this;
    }

    /**
     * Sets the {@link ResourceDecoder} that will be used to decode the source data.
     *
     * @param decoder The decoder to use.
     * @see BaseRequestBuilder#decoder
     */
    @Override
    public ImageRequestBuilder<ModelType> decoder(ResourceDecoder<StreamPair, ImageResourceHolder> decoder) {
        super.decoder(decoder);
        return this;
    }

    /**
     * Sets the {@link ResourceEncoder} that will be used to encode the resource.
     *
     * @param encoder The encoder to use.
     * @see BaseRequestBuilder#encoder
     */
    @Override
    public ImageRequestBuilder<ModelType> encoder(ResourceEncoder encoder) {
        super.encoder(encoder);
        return this;
    }

    /**
     * Sets the placeholder {@link android.graphics.drawable.Drawable} resource id to be displayed
     * while a resource is loading.
     *
     * @param resourceId The id of the resource to use.
     * @see BaseRequestBuilder#placeholder(int)
     */
    public ImageRequestBuilder<ModelType> setPlaceholderId(int resourceId) {
        super.placeholder(resourceId);
        return this;
    }

    /**
     * Applies the center crop transformation.
     *
     * @see #applyFitCenter()
     */
    public ImageRequestBuilder<ModelType> applyCenterCrop() {
        // Goes through transform so the chained result keeps this builder's type.
        return transform(imageLoader.drawableCenterCrop());
    }


    /**
     * Wraps the base load so chained calls keep returning this builder type.
     */
    public ImageRequestBuilder<ModelType> setModel(ModelType model) {
        super.load(model);
        return this;
    }

    @Override
    public ImageRequestBuilder<ModelType> override(int width, int height) {
        super.override(width, height);
        return this;
    }

    /**
     * Forwards to the base error setting and returns this builder for chaining.
     */
    public ImageRequestBuilder<ModelType> setErrorId(int resourceId) {
        super.error(resourceId);
        return this;
    }

    /**
     * Sets the key that identifies this request.
     *
     * @param key The key to use.
     * @return this request builder
     */
    @Override
    public ImageRequestBuilder<ModelType> signature(CacheKey key) {
        super.signature(key);
        return this;
    }

    /**
     * Set whether image resource can be retrieved from or stored in cached memory.
     *
     * @param skip true to skip memory cache
     *
     * @return this request builder
     */
    @Override
    public ImageRequestBuilder<ModelType> skipMemoryCache(boolean skip) {
        super.skipMemoryCache(skip);
        return this;
    }

    /**
     * Applies the given {@link IdTransformable}s to the resources loaded by this request.
     *
     * @param transformations The transformations to apply.
     */
    @Override
    public ImageRequestBuilder<ModelType> transform(IdTransformable<ImageResourceHolder>... transformations) {
        super.transform(transformations);
        return this;
    }

    /**
     * Base default hook; maps to the fit center transformation of this builder.
     */
    @Override
    void fitCenterByDefault() {
        applyFitCenter();
    }

    /**
     * Base default hook; maps to the center crop transformation of this builder.
     */
    @Override
    void centerCropByDefault() {
        applyCenterCrop();
    }


    @Override
    public LoadTarget<LoadedDrawable> into(ImageView view) {
        return super.into(view);
    }

    /**
     * Applies the fit center transformation.
     *
     * @see #applyCenterCrop()
     */
    public ImageRequestBuilder<ModelType> applyFitCenter() {
        // Uses the loader's drawable fit center transformation, the counterpart of
        // applyCenterCrop.
        return transform(imageLoader.drawableFitCenter());
    }

}
