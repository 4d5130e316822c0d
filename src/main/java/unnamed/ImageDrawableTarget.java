package unnamed;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A base target that sets a resource on an {@link android.widget.ImageView ImageView}.
 *
 * @param <Z> The type of resource that will be set.
 */
public abstract class ImageDrawableTarget<Z> extends ViewTarget<ImageView, Z>
    implements GlideAnimation.ViewAdapter {
  public ImageDrawableTarget(ImageView view) {
    super(view);
  }

  /**
   * Called from {@link #onResourceReady} if the animation does not handle
   * the resource.
   *
   * @param resource The new resource to set.
   */
  protected abstract void setResource(Z resource);

  @Override
  public void onLoadStarted(Drawable placeholder) {
    view.setImageDrawable(placeholder);
  }

  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
    view.setImageDrawable(errorDrawable);
  }

  @Override
  public void onResourceReady(Z resource, GlideAnimation<? super Z>
      transition) {
    // With no transition, or when the transition does not handle the resource, it is set directly.
    if (transition == null || !transition.animate(resource, this)) {
      setResource(resource);
    }
  }

  @Override
  public Drawable getCurrentDrawable() {
    return view.getDrawable();
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
    view.setImageDrawable(placeholder);
  }

  @Override
  public void setDrawable(Drawable crossFadeDrawable) {
    view.setImageDrawable(crossFadeDrawable);
  }
}
