// Stand-in: the Bukkit API is not served here.
// Keys are dotted paths: each part before the last names a nested section.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Keeps a YAML map read and written by dotted paths; set with null stores a null entry here,
 * unlike Bukkit, which removes the key, so save still writes it.
 */
public class FileConfiguration {
	private final Map<String, Object> root;

	FileConfiguration(Map<String, Object> root) {
		this.root = root;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String[] parts, boolean create) {
		Map<String, Object> section = root;
		for (int i = 0; i < parts.length - 1 && section != null; i++) {
			Object child = section.get(parts[i]);
			if (!(child instanceof Map) && create) {
				child = new LinkedHashMap<String, Object>();
				section.put(parts[i], child);
			}
			section = child instanceof Map ? (Map<String, Object>) child : null;
		}
		return section;
	}

	private Object get(String path) {
		String[] parts = path.split("\\.");
		Map<String, Object> section = section(parts, false);
		return section == null ? null : section.get(parts[parts.length - 1]);
	}

	public void set(String path, Object value) {
		String[] parts = path.split("\\.");
		section(parts, true).put(parts[parts.length - 1], value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean bool && bool;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(options).dump(root));
	}
}
