/*
 * A single callback that receives the Registrable to add encoders to.
 */
package unnamed;

// Written for JsonEncoderBuilder.configure: registers a set of encoders on a builder.
public interface EncoderConfigurator {
    void configure(Registrable<?> registry);
}
