/*
 * Holds one File given to the constructor and returns it through getFile.
 */
package app.ui.events;

import java.io.File;

public class FileHolder {

    private File file;

    public FileHolder(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
