/*
 * Holds a File as a Glide SimpleResource so a decoder can return it.
 */
package Dorvirio;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileDataFetcher extends SimpleResource<File> {

    public FileDataFetcher(File file) {
        super(file);
    }
}
