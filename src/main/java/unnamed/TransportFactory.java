/*
 * A single-method contract: send takes one event input together with the callback that receives
 * its failure.
 */
package unnamed;

// Written for EncodedUploadJob (data-transport copy): takes one event to send, and where its failure goes.
interface TransportFactory {
    void send(EventInput input, ExceptionCallback callback);
}
