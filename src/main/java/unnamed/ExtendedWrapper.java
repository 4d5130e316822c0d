/*
 * A subclass that forwards its RunNode to the OrientedDimensionDependency constructor and adds
 * nothing else.
 */
package unnamed;

class ExtendedWrapper extends OrientedDimensionDependency {

    public ExtendedWrapper(RunNode sourceWrapper) {
        super(sourceWrapper);
    }
}
