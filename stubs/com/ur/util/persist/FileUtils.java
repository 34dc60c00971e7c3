// Stand-in for the host program's com.ur.util.persist: whole-file text I/O in UTF-8.
package com.ur.util.persist;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtils {

	private FileUtils() {
	}

	public static void writeToFile(String text, File file) {
		try {
			Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * @return the file's text, or defaultValue when it cannot be read
	 */
	public static String readFromFile(File file, String defaultValue) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return defaultValue;
		}
	}
}
