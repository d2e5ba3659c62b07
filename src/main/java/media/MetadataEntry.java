package media;

/** A metadata entry written beside the samples. */
public interface MetadataEntry {
}
