/*
 * A Glide ResourceDecoder that accepts any File model and returns a resource holding that same
 * File, ignoring the requested width, height and options.
 */
package Dorvirio;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileLoader implements ResourceDecoder<File,File>{
    @Override
    public Resource<File> decode(@NonNull File model, int width, int height, @NonNull Options options) {
        return new FileDataFetcher(model);
    }

    @Override
    public boolean handles(@NonNull File model, @NonNull Options options) {
        // Claims every File, so this decoder never declines a model.
        return true;
    }
}
