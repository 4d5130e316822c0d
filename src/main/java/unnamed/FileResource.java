package unnamed;

import java.io.File;

/** A {@link Resource2} holding a {@link File}. */
public class FileResource extends Resource2<File> {

  /**
   * The file is handed to Resource2 as given, and nothing here opens or checks it.
   */
  public FileResource(File resource) {
    super(resource);
  }
}
