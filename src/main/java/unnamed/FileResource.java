package unnamed;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

/** A {@link SimpleResource} holding a {@link File}. */
public class FileResource extends SimpleResource<File> {

  /**
   * The file is handed to SimpleResource as given, and nothing here opens or checks it.
   */
  public FileResource(File resource) {
    super(resource);
  }
}
