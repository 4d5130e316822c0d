package unnamed;

/** Written for ViewModelInitializerFactory and ViewModelInitializerBuilder, the copies that hand it to each initializer: extra data for creating a view model. */
public interface ElementContext {
}
