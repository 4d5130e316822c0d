/*
 * Wraps another load provider and answers each decoder, encoder and transcoder query with a
 * locally set override when there is one, otherwise with the wrapped provider's answer. The model
 * loader always comes from the wrapped provider. Overrides are plain mutable fields, so a
 * configured provider can be cloned and the copy's source decoder or source encoder changed
 * without touching the original.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.provider.LoadProvider;

import java.io.File;

public class OverridableLoadProvider<A, T, Z, R> implements LoadProvider<A, T, Z, R>, Cloneable {
	private ResourceDecoder<File, Z> cacheDecoder;
	private ResourceDecoder<T, Z> sourceDecoder;
	private ResourceEncoder<Z> encoder;
	private ResourceTranscoder<Z, R> transcoder;
	private Encoder<T> sourceEncoder;
	/**
	 * Fallback for every getter; it is set once in the constructor and shared by all clones.
	 */
	private final LoadProvider<A, T, Z, R> origin;

	public OverridableLoadProvider(LoadProvider<A, T, Z, R> provider) {
		origin = provider;
	}

	@Override // LoadProvider
	public ResourceDecoder<File, Z> getCacheDecoder() {
		// A null override means not set, so setting a field back to null restores delegation.
		ResourceDecoder<File, Z> resourceDecoder = cacheDecoder;
		if (resourceDecoder != null) {
			return resourceDecoder;
		}
		return origin.getCacheDecoder();
	}

	@Override // LoadProvider
	public Encoder<T> getSourceEncoder() {
		Encoder<T> sourceEncoderOverride = sourceEncoder;
		if (sourceEncoderOverride != null) {
			return sourceEncoderOverride;
		}
		return origin.getSourceEncoder();
	}

	@Override // LoadProvider
	public ResourceTranscoder<Z, R> getTranscoder() {
		ResourceTranscoder<Z, R> transcoderOverride = transcoder;
		if (transcoderOverride != null) {
			return transcoderOverride;
		}
		return origin.getTranscoder();
	}

	@Override // LoadProvider
	public ModelLoader<A, T> getModelLoader() {
		return origin.getModelLoader();
	}

	@Override // LoadProvider
	public ResourceEncoder<Z> getEncoder() {
		ResourceEncoder<Z> encoderOverride = encoder;
		if (encoderOverride != null) {
			return encoderOverride;
		}
		return origin.getEncoder();
	}

	@Override // LoadProvider
	public ResourceDecoder<T, Z> getSourceDecoder() {
		ResourceDecoder<T, Z> resourceDecoder = sourceDecoder;
		if (resourceDecoder != null) {
			return resourceDecoder;
		}
		return origin.getSourceDecoder();
	}

	@Override // java.lang.Object
	public OverridableLoadProvider<A, T, Z, R> clone() {
		try {
			return (OverridableLoadProvider<A, T, Z, R>) super.clone();
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so this is not expected; it is rethrown unchecked to
			// keep clone free of checked exceptions.
			throw new RuntimeException(e);
		}
	}

	public void setSourceDecoder(ResourceDecoder<T, Z> resourceDecoder) {
		sourceDecoder = resourceDecoder;
	}

	public void setSourceEncoder(Encoder<T> encoderOverride) {
		sourceEncoder = encoderOverride;
	}
}
