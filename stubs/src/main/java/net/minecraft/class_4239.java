// Stand-in for Minecraft's PathUtil (intermediary class_4239): creates a folder and its parents.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class class_4239 {
    private class_4239() {
    }

    public static void method_47525(Path path) throws IOException {
        Files.createDirectories(path);
    }
}
