package unnamed;

/** Written for Payload2, the copy that is built from it; where a payload's bytes come from. */
public interface PayloadSource {
}
