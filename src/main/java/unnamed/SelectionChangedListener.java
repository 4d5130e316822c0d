package unnamed;

/** Written for DateSelector, the copy that hands it to its editor view; told of each change to a selection. */
public interface SelectionChangedListener<S> {
}
