/*
 * Glide animation that never animates, shared as one instance for every resource type, plus a
 * factory that hands out that same instance.
 */
package unnamed;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.animation.GlideAnimationFactory;

public class NoOpListener<R> implements GlideAnimation<R> {
  private static final NoOpListener<?> LISTENER = new NoOpListener<>();

  private static final NoOpFactory<?> FACTORY = new NoOpFactory<>();

  public static class NoOpFactory<R> implements GlideAnimationFactory<R> {
    @Override
    @SuppressWarnings("unchecked")
    public GlideAnimation<R> build(boolean isFirstResource, boolean isMemoryCacheable) {
      // The unchecked cast holds because the shared instance stores no value of type R.
      return (GlideAnimation<R>) LISTENER;
    }
  }

  @SuppressWarnings("unchecked")
  public static <R> GlideAnimation<R> getListener() {
    return (GlideAnimation<R>) LISTENER;
  }

  @SuppressWarnings("unchecked")
  public static <R> GlideAnimationFactory<R> getFactory() {
    return (GlideAnimationFactory<R>) FACTORY;
  }

  @Override
  public boolean animate(Object current, GlideAnimation.ViewAdapter target) {
    // False tells Glide the animation did not set the resource, so the target sets it directly.
    return false;
  }

}
