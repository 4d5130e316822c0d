package unnamed;

// Written for EncodedUploadJob (data-transport copy): turns an event's payload of type T into U (type use only).
interface PayloadEncoder<T, U> {
}
