package unnamed;

/** Written for InstanceProvider, the copy that hands out the current one. */
public interface SharedInstance {
}
