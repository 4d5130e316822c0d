/*
 * Packages each completed prioritized message into an EventInput, together with a fixed session, a
 * name and two encoders, and passes it to the transport. onComplete sends failures to a shared
 * error callback, while sendEvent lets the caller choose the failure handler.
 */
package unnamed;

final class EncodedUploadJob<T> implements OnCompleteListener2<T> {
  private final Session context;
  private final String name;
  private final Dependency eventEncoder;
  private final PayloadEncoder<T, byte[]> payloadEncoder;
  private final TransportFactory transport;

  EncodedUploadJob(
      Session context,
      String name,
      Dependency event,
      PayloadEncoder<T, byte[]> transform,
      TransportFactory transportFactory) {
    this.context = context;
    this.name = name;
    this.eventEncoder = event;
    this.payloadEncoder = transform;
    this.transport = transportFactory;
  }

  @Override
  public void onComplete(PrioritizedMessage<T> event) {
    sendEvent(event, ErrorCallback.getInstance()::onFailure);
  }

  public void sendEvent(
      PrioritizedMessage<T> event,
      ExceptionCallback exceptionHandler) {
    // Every EventInput reuses the context, name and encoders given to the constructor, so only the
    // event changes from one send to the next.
    EventInput eventInput =
        EventInput.builder()
            .setContext(context)
            .setEvent(event)
            .setName(name)
            .setPayloadEncoder(payloadEncoder)
            .setEventEncoder(eventEncoder)
            .build();
    transport.send(eventInput, exceptionHandler);
  }
}
