/*
 * Creates and tracks load requests for one lifecycle. It pauses, resumes and runs them as the
 * lifecycle provider reports changes, and restarts them when the network reconnects. Requests come
 * from buildRequest or the ModelTypeBuilder chain, and each passes through TargetTracker, which
 * hands it to the attach listener when one is set. One RequestTracker receives both lifecycle
 * calls and connectivity changes, and pauseRequests and resumeRequests must run on the main
 * thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RequestManager2 implements ProcessCallbacks {
    private final Context appContext;
    private final GlideContext glide;
    private RequestManager2.RequestAttachListener listener;
    private final LifecycleProvider lifecycle;
    private final RequestTracker requestTracker;
    private final RequestManager2.TargetTracker targetTracker;
    private final ConnectivityMonitorFactory connectivityMonitorFactory;

    /**
     * Every request this manager hands out goes through trackRequest; without a listener, the
     * request is returned unchanged.
     */
    class TargetTracker {
        <X, Y extends Request<X, ?, ?, ?>> Y trackRequest(Y request) {
            if (listener != null)
                listener.attachRequest(request); 
            return request;
        }
    }

    public RequestManager2(Context context, LifecycleProvider lifecycle, ConnectivityMonitorFactory connectivityMonitorFactory) {
        // The public constructor supplies a new RequestTracker and ConnectionFactory; the
        // package-private one lets callers pass their own.
        this(context, lifecycle, connectivityMonitorFactory, new RequestTracker(), new ConnectionFactory());
    }

    RequestManager2(final Context context, final LifecycleProvider lifecycleProvider, ConnectivityMonitorFactory connectivityMonitorFactory, final RequestTracker requestTracker, ConnectionFactory connectionFactory) {
        // Only the application context is kept, so the manager holds no reference to the passed-in
        // context itself.
        this.appContext = context.getApplicationContext();
        this.lifecycle = lifecycleProvider;
        this.connectivityMonitorFactory = connectivityMonitorFactory;
        this.requestTracker = requestTracker;
        this.glide = GlideContext.getInstance(context);
        this.targetTracker = new TargetTracker();
        NetworkMonitor networkMonitor = connectionFactory.createNetworkClient(context, new RequestManager2.NetworkListener(requestTracker));
        // When the manager is built on a background thread, its lifecycle registration is posted
        // to the main thread, and lifecycle events do not reach it until that runnable runs. The
        // network monitor is registered at once in both cases.
        if (Pools.isOnBackgroundThread()) {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    lifecycleProvider.addListener(RequestManager2.this);
                }
            });
        } else {
            lifecycleProvider.addListener(this);
        }
        lifecycleProvider.addListener(networkMonitor);
    }

    private static <T> Class<T> getModelClass(T model) {
        // A null model yields a null class, which buildRequest accepts without checking for a
        // loader.
        if (model != null)
            return (Class<T>)model.getClass();
        return null;
    }

    private <T> RequestBuilder<T> buildRequest(Class<T> modelClass) {
        ModelLoaderFactory<T, ?> modelLoaderFactory1 = GlideContext.getModelLoaderFactory(modelClass, this.appContext);
        ModelLoaderFactory<T, ?> modelLoaderFactory2 = GlideContext.getLegacyModelLoader(modelClass, this.appContext);
        // A non-null class with neither a current nor a legacy factory registered cannot be
        // loaded, so it fails here; a null class skips this check.
        if (modelClass != null && modelLoaderFactory1 == null && modelLoaderFactory2 == null)
            throw new IllegalArgumentException("Unknown type " + modelClass + ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class");
        TargetTracker targetTracker = this.targetTracker;
        return (RequestBuilder<T>)targetTracker.trackRequest(new RequestBuilder(modelClass, modelLoaderFactory1, modelLoaderFactory2, this.appContext, this.glide, this.requestTracker, this.lifecycle, targetTracker));
    }

    /**
     * The lifecycle callbacks map onto the tracker: onFinish resumes paused requests, onNext runs
     * pending ones, and onStop pauses them.
     */
    @Override
    public void onFinish() {
        resumeRequests();
    }

    @Override
    public void onNext() {
        this.requestTracker.runRequests();
    }

    @Override
    public void onStop() {
        pauseRequests();
    }

    public RequestBuilder<String> asString() {
        return buildRequest(String.class);
    }

    public RequestBuilder<String> loadString(String string) {
        return (RequestBuilder<String>)asString().load(string);
    }

    public void onLowMemory2() {
        this.glide.clearMemory();
    }

    public void onTrimMemory(int level) {
        this.glide.trimMemory(level);
    }

    public void pauseRequests() {
        // Fails when called off the main thread, before the tracker is touched.
        Pools.assertMainThread();
        this.requestTracker.pauseRequests();
    }

    public void resumeRequests() {
        Pools.assertMainThread();
        this.requestTracker.resumeRequests();
    }

    public <A, T> ModelTypeBuilder<A, T> fromModelLoader(ModelLoaderFactory<A, T> modelLoaderFactory, Class<T> dataClass) {
        return new ModelTypeBuilder<>(modelLoaderFactory, dataClass);
    }

    public final class ModelTypeBuilder<A, T> {
        private final Class<T> dataClass;
        private final ModelLoaderFactory<A, T> modelLoader;

        ModelTypeBuilder(ModelLoaderFactory<A, T> modelLoader, Class<T> dataClass) {
            this.modelLoader = modelLoader;
            this.dataClass = dataClass;
        }

        public ModelTypeBuilder<A, T>.TranscodeBuilder loadFromModel(A model) {
            return new TranscodeBuilder(model);
        }

        public final class TranscodeBuilder {
            private final boolean hasModel;
            private final A model;
            private final Class<A> modelClass;

            TranscodeBuilder(A model) {
                this.hasModel = true;
                this.model = model;
                this.modelClass = RequestManager2.getModelClass(model);
            }

            public <Z> TypedRequest<A, T, Z> asType(Class<Z> resourceClass) {
                // The request is built from the model class found in the constructor, the stored
                // loader and data class, and the requested resource class, then tracked like any
                // other request.
                TypedRequest<A, T, Z> typedRequest = RequestManager2.this.targetTracker.trackRequest(new TypedRequest(RequestManager2.this.appContext, RequestManager2.this.glide, this.modelClass, ModelTypeBuilder.this.modelLoader, ModelTypeBuilder.this.dataClass, resourceClass, RequestManager2.this.requestTracker, RequestManager2.this.lifecycle, RequestManager2.this.targetTracker));
                // The only constructor sets hasModel, so the model, even a null one, is always
                // loaded into the request.
                if (this.hasModel)
                    typedRequest.loadModel((A)this.model);
                return typedRequest;
            }
        }
    }

    private static class NetworkListener implements NetworkMonitor.Listener {
        private final RequestTracker requestTracker;

        public NetworkListener(RequestTracker requestTracker) {
            this.requestTracker = requestTracker;
        }

        @Override
        public void onConnectivityChanged(boolean isConnected) {
            // Only a reconnect restarts requests; a lost connection does nothing here.
            if (isConnected)
                this.requestTracker.restartRequests();
        }
    }

    public interface RequestAttachListener {
        <T> void attachRequest(Request<T, ?, ?, ?> request);
    }
}
