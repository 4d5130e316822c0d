package unnamed;

/** Written for Converter, the copy that reads one value from it; a source of data to convert. */
public interface DataReader {
}
