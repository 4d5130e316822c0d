/*
 * Immutable holder that gives the activity callbacks one shared MeasurementService.
 */
package unnamed;

// Written for the activity measurement tasks that call it: the activity callbacks' holder of their measurement host.
final class ServiceContext {
    final MeasurementService context;

    ServiceContext(MeasurementService context) {
        this.context = context;
    }
}
