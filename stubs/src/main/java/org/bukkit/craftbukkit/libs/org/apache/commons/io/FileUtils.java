package org.bukkit.craftbukkit.libs.org.apache.commons.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the commons-io copy that the server bundles under this package: hands on to the
 * real commons-io.
 */
public class FileUtils {

    public static void copyInputStreamToFile(InputStream source, File destination) throws IOException {
        org.apache.commons.io.FileUtils.copyInputStreamToFile(source, destination);
    }
}
