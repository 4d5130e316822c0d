package unnamed;

// Written for EncodedUploadJob (data-transport copy): the transport context that its events are sent under
// (type use only).
final class Session {
}
