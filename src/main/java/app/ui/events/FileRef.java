/*
 * Holds one File given to the constructor and returns it through getFile.
 */
package app.ui.events;

import java.io.File;

public class FileRef {

    private File file;

    public FileRef(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
