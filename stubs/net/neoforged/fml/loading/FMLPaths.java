// Stand-in for NeoForge's FMLPaths, not NeoForge's code: the config folder of the game directory.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path;

    public Path get() {
        return path;
    }

    /** Host side: the game directory, whose config/ folder it makes. */
    public static void loadAbsolutePaths(Path gameDir) {
        try {
            CONFIGDIR.path = Files.createDirectories(gameDir.toAbsolutePath().resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
